/*
 * Fetches one order's repayment detail with a single request. The request runs on the io
 * scheduler, results arrive on the Android main thread and they are reported to an AbsCallBack.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SubReturnMoneyModel {
    /**
     * Success passes a SubReturnMoneyRsp to onSucces unchanged. Failure calls onErrors with the
     * Throwable and then onErrorDes.
     */
    public void getOrderRepayDetail(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getOrderRepayDetail(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<SubReturnMoneyRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(SubReturnMoneyRsp drawPageListRsp) {
                        callBack.onSucces(drawPageListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
