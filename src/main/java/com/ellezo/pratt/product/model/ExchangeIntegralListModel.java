/*
 * Sends three requests on the default API service: the exchange-point list, the unused-point data
 * and the prompt settings. Each method builds the same RxJava chain. subscribeOn(Schedulers.io())
 * moves the request onto the I/O scheduler, and observeOn(AndroidSchedulers.mainThread()) delivers
 * results on the Android main thread. An anonymous RxObserver then forwards start, success and
 * error events to the caller's AbsCallBack. The class keeps no fields, so the methods can be
 * called in any order and can run at the same time.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.ExchangeIntegralListRsp;
import com.ellezo.pratt.integra.model.NoUseIntegralRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ExchangeIntegralListModel {
    /**
     * Each call subscribes anew with its own observer, and the ExchangeIntegralListRsp is passed
     * to the callback exactly as received.
     */
    public void getExchangeIntegralList(BaseReq baseReq,AbsCallBack callBack){
        Api.getDefaultService()
                .getExchangeIntegralList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ExchangeIntegralListRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This runs after the superclass start hook, so the caller can enter its
                        // loading state when the subscription begins.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ExchangeIntegralListRsp exchangeIntegralListRsp) {
                        callBack.onSucces(exchangeIntegralListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Every failure triggers both hooks in this order: the throwable goes to
                        // onErrors, then onErrorDes is called with no argument.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * Uses the same pipeline as the method above, with the result typed as NoUseIntegralRsp.
     */
    public void getNoUseIntegration(BaseReq baseReq,AbsCallBack callBack){
        Api.getDefaultService()
                .getNoUseIntegration(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<NoUseIntegralRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(NoUseIntegralRsp noUseIntegralRsp) {
                        callBack.onSucces(noUseIntegralRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * This is identical to getPromptSettings in HotActivitiesListModel, so the two stay consistent
     * only if they are edited together.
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
