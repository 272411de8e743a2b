/*
 * Fetches the product list and product counts. Each method sends the request through the default
 * API service, runs it on the RxJava io scheduler, moves results to the Android main thread and
 * forwards start, success and failure to the AbsCallBack. Every failure reaches the callback as
 * onErrors(e) followed by onErrorDes().
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ProductModel {
    /**
     * req is passed through unchanged, and the callback is final so the anonymous observer can
     * capture it. The observer returned by subscribeWith is not kept.
     */
    public void getProductList(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getProductList(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribeWith(new RxObserver<ProductListRsp>() {


                    @Override
                    public void onStart() {
                        // super.onStart() runs first so RxObserver's own start handling happens
                        // before the loading callback.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ProductListRsp productListRsp) {
                        // The reply goes to onSucces as-is, with no check of its BaseRsp status
                        // here.
                        callBack.onSucces(productListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The two error calls run in this order for every failure, so onErrorDes
                        // sees anything onErrors has already done.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow as getProductList, but it delivers a ProductListCountRsp whose data is the
     * per-status count list.
     */
    public void getProductCount(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getProductCount(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribeWith(new RxObserver<ProductListCountRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ProductListCountRsp productListRsp) {
                        callBack.onSucces(productListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
