/*
 * Issues three independent requests through the default API service: a points record detail list,
 * the totals of points gained and used, and prompt settings parsed as PromptSettingRsp from the
 * product model package. Each method subscribes on the RxJava io scheduler and observes on the
 * Android main thread. Each then forwards start, success and error to the same AbsCallBack
 * methods, so a caller that shares one callback across these calls gets differing response types
 * through onSucces.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class IntegralDetialModel {
    public void getIntegrationRecordDetail(BaseReq baseReq, final AbsCallBack callBack) {
        // The reply is parsed as IntegralDetialRsp, whose data holds paging counters and the
        // record list.
        Api.getDefaultService()
                .getIntegrationRecordDetail(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<IntegralDetialRsp>() {
                    @Override
                    public void onStart() {
                        // super.onStart runs first so the base observer's start handling is kept
                        // before the loading signal.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntegralDetialRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The Throwable goes to onErrors before the argument-less onErrorDes is
                        // called.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void getIntegrationInOutSum(BaseReq baseReq, final AbsCallBack callBack) {
        // Returns IntegralDetialTotalRsp, in which the totals arrive as strings.
        Api.getDefaultService()
                .getIntegrationInOutSum(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<IntegralDetialTotalRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntegralDetialTotalRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void getPromptSettings(BaseReq baseReq, final AbsCallBack callBack) {
        // Uses the same chain as the other two methods, so each call starts its own request and
        // shares no state with the others.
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
