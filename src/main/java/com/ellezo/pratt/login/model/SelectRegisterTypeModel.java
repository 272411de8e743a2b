/*
 * Fetches registration channel settings through Api and reports them to an AbsCallBack. The call
 * runs on the io scheduler and results arrive on the main thread. onStart reports loading, success
 * passes the RegisterChannelRsp through unchanged, and failure calls onErrors and then onErrorDes.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SelectRegisterTypeModel {
    public void getRegisterChannel(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getRegisterChannel(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RegisterChannelRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RegisterChannelRsp registerRsp) {
                        // The response's data carries a single int, showOrgan, for the caller to
                        // read.
                        callBack.onSucces(registerRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }

}
