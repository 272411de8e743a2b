/*
 * Sends two requests through the default API service, one to exchange points for a prize and one
 * to fetch exchange prize details, and passes each outcome to the caller's AbsCallBack. Both calls
 * are built the same way. The request runs on the RxJava io scheduler, results come back on the
 * Android main thread, and an inline RxObserver forwards start, success and error events.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ExchangeIntegralDetialModel {

    /**
     * 积分兑换奖品
     * @param baseReq
     * @param callBack
     */
    public void exchangeIntegration(BaseReq baseReq, final AbsCallBack callBack) {
        // Work happens on Schedulers.io(), while observeOn moves every callback to the main
        // thread, so callBack may touch views directly.
        Api.getDefaultService()
                .exchangeIntegration(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ExchangeIntegrationRsp>() {
                    @Override
                    public void onStart() {
                        // Calling super first keeps the base observer's own start handling ahead
                        // of the loading signal.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ExchangeIntegrationRsp exchangeIntegrationRsp) {
                        callBack.onSucces(exchangeIntegrationRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors receives the Throwable first, and onErrorDes follows with no
                        // argument.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 获取兑换礼品详情
     * @param baseReq
     * @param callBack
     */
    public void getExChangePrizeInfo(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getExChangePrizeInfo(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ExChangePrizeInfoRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ExChangePrizeInfoRsp exchangeIntegrationRsp) {
                        // Follows the same path as exchangeIntegration. Only the endpoint and the
                        // response type differ, and both responses reach callBack through
                        // onSucces.
                        callBack.onSucces(exchangeIntegrationRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
