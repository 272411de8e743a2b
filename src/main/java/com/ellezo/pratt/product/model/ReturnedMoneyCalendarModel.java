/*
 * Fetches repayment calendar data, both a summary and a detail view, through
 * Api.getDefaultService(). Requests run on the io scheduler and results arrive on the Android main
 * thread. Start, success and failure are relayed to the given AbsCallBack, with errors going to
 * onErrors and then onErrorDes. The class keeps no state.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ReturnedMoneyCalendarModel {
    /**
     * Success passes a RepayCalendarSumRsp to onSucces as received.
     */
    public void getRepayCalendarSum(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRepayCalendarSum(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RepayCalendarSumRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The base observer's onStart runs first, then the callback is told that
                        // loading began.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RepayCalendarSumRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow as getRepayCalendarSum, but it requests the detail and yields a
     * RepayCalendarDetailRsp.
     */
    public void getRepayCalendarDetail(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRepayCalendarDetail(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RepayCalendarDetailRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RepayCalendarDetailRsp rsp) {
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
