/*
 * Loads the intention settings and submits an intention order through the default API service.
 * Both requests run on the I/O scheduler, with results observed on the Android main thread. Each
 * reports through its AbsCallBack as onStartLoading and onSucces, and reports errors through
 * onErrors then onErrorDes. The two methods share no state, so any value from the settings, such
 * as a chosen duration type, must be carried into the order request by the caller.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ProductDemandRegistrationModel {
    /**
     * The IntentionSettingRsp reaches onSucces as received, so any selection flags on its duration
     * options are set later by the caller.
     */
    public void getIntentionSetting(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getIntentionSetting(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<IntentionSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntentionSettingRsp intentionSettingRsp) {
                        callBack.onSucces(intentionSettingRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * Success yields only a BaseRsp, so this call returns no order data beyond that envelope.
     */
    public void addIntentionOrder(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .addIntentionOrder(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp baseRsp) {
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
