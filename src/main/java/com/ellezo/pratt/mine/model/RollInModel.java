/*
 * Buy and sell requests. getApplyRecharge applies to buy and returns RollInRsp, getConfirmPay
 * confirms a buy and returns RollConfirmRsp, and getApplyWithdraw applies to sell and returns
 * RollOutRsp. Each builds its call from the default API service, runs it on the IO scheduler,
 * observes on the Android main thread and forwards events to the caller's AbsCallBack. RollInRsp
 * carries an accountSquenceId, the same field name ConfirmPayReqData sends. This class keeps no
 * state, so linking the two steps is left to the caller.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class RollInModel {
    /**
     * 申请买入
     * @param baseReq
     * @param callBack
     */
    public void getApplyRecharge(BaseReq baseReq, final AbsCallBack callBack){
        // The accountSquenceId and mobile returned reach the caller inside RollInRsp.
        Api.getDefaultService().getApplyRecharge(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RollInRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RollInRsp rollInRsp) {
                        callBack.onSucces(rollInRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 申请买入，确认买入
     * @param baseReq
     * @param callBack
     */
    public void getConfirmPay(BaseReq baseReq, final AbsCallBack callBack){
        // The BaseReq is sent as the caller built it; nothing here checks that an apply call came
        // first.
        Api.getDefaultService().getConfirmPay(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RollConfirmRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RollConfirmRsp rollOutRsp) {
                        callBack.onSucces(rollOutRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 申请卖出
     * @param baseReq
     * @param callBack
     */
    public void getApplyWithdraw(BaseReq baseReq, final AbsCallBack callBack){
        // Same pattern as the buy calls, typed to RollOutRsp.
        Api.getDefaultService().getApplyWithdraw(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RollOutRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RollOutRsp rollOutRsp) {
                        callBack.onSucces(rollOutRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // A failure triggers onErrors with the throwable, then onErrorDes.
                        callBack.onErrorDes();
                    }
                });
    }
}
