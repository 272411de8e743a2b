/*
 * Fetches account information with a single request. The request runs on the io scheduler, its
 * result is delivered on the Android main thread and it reports to an AbsCallBack.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class StatisticsModel {
    /**
     * Success passes the AccountInfomationRsp through unchanged. Errors reach onErrors first, then
     * onErrorDes.
     */
    public void getAccountInfomation(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getAccountInfomation(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<AccountInfomationRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Signals loading only after the base observer's onStart has run.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(AccountInfomationRsp accountInfomationRsp) {
                        callBack.onSucces(accountInfomationRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
