/*
 * Wraps five calls on the default API service so callers get subscription and order results
 * through an AbsCallBack instead of handling Rx streams. Every method has the same shape. It
 * builds the call from the given BaseReq, runs it on the RxJava IO scheduler and observes on the
 * Android main thread. It then forwards RxObserver's start, success and error hooks to the
 * callback. Callers see onStartLoading first, then either onSucces with the typed response or
 * onErrors followed by onErrorDes, all on the main thread.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SubscribeModel {


    /**
     * Submits a subscription order; the success object is a SubscribeRspV2, not a SubscribeRsp, so
     * success handlers must cast to the V2 type.
     */
    public void getAddOrder(BaseReq req, AbsCallBack callBack) {
        // subscribeOn moves the network call off the caller's thread and observeOn brings every
        // callback back to the main thread, which is what lets callbacks update views directly.
        Api.getDefaultService().getAddSubscribe(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<SubscribeRspV2>() {
            @Override
            public void onStart() {
                // super.onStart runs before the callback, so RxObserver's own start handling comes
                // first.
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(SubscribeRspV2 rsp) {

                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                // The throwable goes to onErrors first and onErrorDes follows with no arguments,
                // so one failure triggers both calls in this order.
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    /**
     * Requests payment for an order; onSucces receives a SubscribeOrderPayRsp.
     */
    public void getOrderPay(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getOrderPay(baseReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<SubscribeOrderPayRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(SubscribeOrderPayRsp subscribeRsp) {

                callBack.onSucces(subscribeRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }


    /**
     * Queries payment status; the success object is a SubscribeOrderPayStatusRsp.
     */
    public void getOrderPayStatus(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getOrderPayStatus(baseReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<SubscribeOrderPayStatusRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(SubscribeOrderPayStatusRsp subscribeRsp) {

                callBack.onSucces(subscribeRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    /**
     * Fetches contract data as PaperContractRsp, with the same callback order as the other calls.
     */
    public void getPaperContract(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getPaperContract(baseReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<PaperContractRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(PaperContractRsp paperContractRsp) {
                callBack.onSucces(paperContractRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    /**
     * Fetches contract images for the id in the request; callers cast the success object to
     * PdfViewRsp.
     */
    public void getListContractImgById(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getListContractImgById(baseReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<PdfViewRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(PdfViewRsp subscribeRsp) {

                callBack.onSucces(subscribeRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

}
