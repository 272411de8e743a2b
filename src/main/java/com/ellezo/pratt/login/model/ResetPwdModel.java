/*
 * Two password requests, recovering the login password and changing it, each reporting its outcome
 * to an AbsCallBack. findLoginPwd calls the getLoginPwd service method and expects a
 * FindLoginPwdRsp from the setting package. modifyLoginPwd expects a ModifyLoginPwdRsp. Both
 * subscribe on the io scheduler, observe on the main thread, and call onStartLoading when the
 * subscription starts. They pass the response to onSucces unchanged and, on failure, call onErrors
 * and then onErrorDes.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.setting.model.FindLoginPwdRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ResetPwdModel {
    public void findLoginPwd(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().getLoginPwd(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<FindLoginPwdRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(FindLoginPwdRsp usergetInforRsp) {
                        callBack.onSucces(usergetInforRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }
    /**
     * Shares the callback contract with findLoginPwd, so one AbsCallBack reused for both must tell
     * the two response types apart.
     */
    public void modifyLoginPwd(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().modifyLoginPwd(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ModifyLoginPwdRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ModifyLoginPwdRsp modifyLoginPwdRsp) {
                        callBack.onSucces(modifyLoginPwdRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }
}
