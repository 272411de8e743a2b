/*
 * Loads intention order lists and prompt setting texts with the same Rx flow as ProductModel. The
 * request runs on the io scheduler and callbacks run on the main thread. The start hook maps to
 * onStartLoading, the typed reply goes to onSucces, and failures are reported as onErrors(e) and
 * then onErrorDes().
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ProductRegistrationRecordModel {
    /**
     * Sends req to getIntentionOrderList and delivers an IntentionOrderListRsp, which the callback
     * receives without any inspection of its content.
     */
    public void getIntentionOrderList(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getIntentionOrderList(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribeWith(new RxObserver<IntentionOrderListRsp>() {


                    @Override
                    public void onStart() {
                        // Base start handling runs before the callback is told loading has begun.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntentionOrderListRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Both error calls run for every failure, in this order.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Replies arrive as PromptSettingRsp, whose data holds display strings such as the loading and
     * no-network texts.
     */
    public void getPromptSettings(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getPromptSettings(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribeWith(new RxObserver<PromptSettingRsp>() {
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
