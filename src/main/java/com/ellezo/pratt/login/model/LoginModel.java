/*
 * Runs two entry-screen requests, login and a check on whether registration is open, and reports
 * each result to an AbsCallBack. Both run the call on the io scheduler and deliver results on the
 * main thread. onStart reports loading, and success hands the typed response, LoginRsp or
 * OpenRegisterOrNotRsp, to onSucces unchanged. Errors call onErrors and then onErrorDes.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class LoginModel {
    public void login(BaseReq baseReq, AbsCallBack callback) {
        Api.getDefaultService().login(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<LoginRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callback.onStartLoading();
                    }

                    @Override
                    public void onSuccess(LoginRsp userInforRsp) {
                        callback.onSucces(userInforRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Every failure produces both calls in this order, so the callback sees
                        // the throwable before the description hook runs.
                        callback.onErrors(e);
                        callback.onErrorDes();
                    }

                });
    }

    /**
     * The response's data says whether registration is open and, when it is closed, gives a
     * description and a date.
     */
    public void openRegisterOrNot(BaseReq baseReq, AbsCallBack callback) {
        Api.getDefaultService().openRegisterOrNot(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<OpenRegisterOrNotRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callback.onStartLoading();
                    }

                    @Override
                    public void onSuccess(OpenRegisterOrNotRsp userInforRsp) {
                        callback.onSucces(userInforRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callback.onErrors(e);
                        callback.onErrorDes();
                    }

                });
    }
}
