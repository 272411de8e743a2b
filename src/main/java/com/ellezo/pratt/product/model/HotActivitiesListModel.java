/*
 * Sends two requests on the default API service: the more-hot-activities list and the prompt
 * settings. Both subscribe on the I/O scheduler and are observed on the Android main thread. Each
 * anonymous RxObserver reports start through onStartLoading and success through onSucces, and
 * reports every error through onErrors followed by onErrorDes. No fields are kept, so the two
 * methods are independent of each other.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.HotActivitiesRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class HotActivitiesListModel {
    /**
     * The HotActivitiesRsp goes to onSucces untouched, so any paging or emptiness check is left to
     * the callback.
     */
    public void getHotMoreList(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getHotMoreList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HotActivitiesRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HotActivitiesRsp hotActivitiesRsp) {
                        callBack.onSucces(hotActivitiesRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Matches getPromptSettings in ExchangeIntegralListModel line for line, including the callback
     * order.
     */
    public void getPromptSettings(BaseReq baseReq,AbsCallBack callBack){
        Api.getDefaultService()
                .getPromptSettings(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<PromptSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(PromptSettingRsp promptSettingRsp) {
                        callBack.onSucces(promptSettingRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
