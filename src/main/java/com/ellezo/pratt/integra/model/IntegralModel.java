/*
 * Loads data for the points home screen through the default API service: the user's points summary
 * and the points end-day prompt. Both methods build the same RxJava chain, which runs the request
 * on the io scheduler and delivers results on the Android main thread. Each then forwards start,
 * success and error to the AbsCallBack.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 积分首页
 */

public class IntegralModel {
    public void getMyIntegration(BaseReq baseReq, final AbsCallBack callBack) {
        // The reply is parsed as IntegralRsp, which carries remaining points, prize entries and
        // ways to earn points.
        Api.getDefaultService()
                .getMyIntegration(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<IntegralRsp>() {
                    @Override
                    public void onStart() {
                        // super.onStart is kept first so the base observer's start step still
                        // runs.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntegralRsp integralRsp) {
                        callBack.onSucces(integralRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors gets the Throwable, then onErrorDes follows with no argument.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void getIntegrationEndDayPrompt(BaseReq baseReq, final AbsCallBack callBack) {
        // Shares no state with getMyIntegration, so the two can be called in any order.
        Api.getDefaultService()
                .getIntegrationEndDayPrompt(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<IntegrationEndDayPromptRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(IntegrationEndDayPromptRsp integralRsp) {
                        callBack.onSucces(integralRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
