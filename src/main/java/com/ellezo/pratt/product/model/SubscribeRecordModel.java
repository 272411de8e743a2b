/*
 * Wraps three API calls, for subscription records, order cancellation and prompt settings, in the
 * same Rx pattern as SubscribeModel. The request runs on the IO scheduler and callbacks arrive on
 * the main thread. The AbsCallBack gets onStartLoading, then either onSucces or onErrors followed
 * by onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SubscribeRecordModel {


    /**
     * Loads the subscription record list; onSucces receives a SubRecordRsp.
     */
    public void getSubscribeRecord(BaseReq req, AbsCallBack callBack) {
        Api.getDefaultService().getSubscribeRecord(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<SubRecordRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(SubRecordRsp rsp) {

                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    /**
     * The method is spelled cancleOrder while the service method is cancelOrder, so search for
     * both spellings when tracing it; success delivers a CancleOrderRsp.
     */
    public void cancleOrder(BaseReq req, AbsCallBack callBack) {
        Api.getDefaultService().cancelOrder(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<CancleOrderRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(CancleOrderRsp rsp) {

                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }



    /**
     * Loads prompt settings; the success object is a PromptSettingRsp, the same type
     * CardVoucherPackagePresenter casts its prompt-settings result to.
     */
    public void getPromptSettings(BaseReq req, AbsCallBack callBack) {
        Api.getDefaultService().getPromptSettings(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<PromptSettingRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(PromptSettingRsp rsp) {

                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }



}
