/*
 * Requests the list of supported banks on an I/O thread and relays start, the typed response and
 * errors to an AbsCallBack on the Android main thread.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SupportBankModel {

    public void getSupportBank(BaseReq reqData, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getSupportBank(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<SupportBankRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }


                    @Override
                    public void onSuccess(SupportBankRsp supportBankRsp) {
                        callBack.onSucces(supportBankRsp);
                    }

                    // On failure the callback first gets the throwable through onErrors and then
                    // onErrorDes, so both run for every error.
                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
