/*
 * Two independent requests. getDealRecord loads the paged record list as DealRecordRsp, and
 * getPromptSettings loads the prompt settings as PromptSettingRsp. Each builds its call from the
 * default API service, runs it on the IO scheduler and observes on the Android main thread. Each
 * then forwards every event to the caller's AbsCallBack. The methods share no state, so they can
 * be called in any order.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 交易记录
 */
public class DealRecordModel {
    /**
     * 交易记录列表
     *
     * @param baseReq
     * @param callBack
     */
    public void getDealRecord(BaseReq baseReq, final AbsCallBack callBack) {
        // The BaseReq is sent as given, so the page or filters requested are whatever the caller
        // set.
        Api.getDefaultService().getDealRecord(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<DealRecordRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart runs first, so the base observer's start step comes before
                        // the caller's onStartLoading.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(DealRecordRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // Both error hooks fire: onErrors with the throwable first, then
                        // onErrorDes.
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 消息提示方式
     *
     * @param baseReq
     * @param callBack
     */
    public void getPromptSettings(BaseReq baseReq, final AbsCallBack callBack) {
        // Same pattern as getDealRecord, but typed to PromptSettingRsp. The response is passed on
        // without inspection.
        Api.getDefaultService().getPromptSettings(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
