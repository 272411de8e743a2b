/*
 * Sends a message-code check through Api and reports the outcome to an AbsCallBack. The call
 * subscribes on the io scheduler and delivers on the main thread. onStart reports loading, and
 * success passes the CheckMsgCodeRsp to onSucces unchanged. An error calls onErrors with the
 * throwable and then onErrorDes, in that order.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class CheckMsgCodeModel {
    public void checkMsgCode(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().checkMsgCode(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckMsgCodeRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CheckMsgCodeRsp checkMsgCodeRsp) {
                        callBack.onSucces(checkMsgCodeRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }
}
