/*
 * Sends two requests through the default API service: a card count query parsed as
 * CardVoucherPackageCardNumRsp, and prompt settings parsed as PromptSettingRsp. Both run on the
 * RxJava io scheduler, deliver results on the Android main thread, and forward start, success and
 * error to the given AbsCallBack.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class LookExchangeGoodsModel {
    public void getMyGoodsCount(BaseReq baseReq, final AbsCallBack callBack) {
        // The endpoint called is getMyCardCount, and its reply type is
        // CardVoucherPackageCardNumRsp.
        Api.getDefaultService()
                .getMyCardCount(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CardVoucherPackageCardNumRsp>() {
                    @Override
                    public void onStart() {
                        // super.onStart runs before the loading signal so the base observer's
                        // start step is kept.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CardVoucherPackageCardNumRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The Throwable goes first to onErrors, then the argument-less onErrorDes
                        // is called.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }


    public void getPromptSettings(BaseReq baseReq, final AbsCallBack callBack) {
        // Uses the same chain as IntegralDetialModel.getPromptSettings; each of the two models
        // starts its own request.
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
