/*
 * Network calls for the gesture password flows: checking the login password, and updating, setting
 * and validating the gesture password. Each method sends the given request through the default API
 * service, runs it on the RxJava io scheduler and delivers results on the Android main thread,
 * forwarding start, success and error events to the AbsCallBack the presenter passed in. The
 * methods share no state. Login-password checks and updates are typed as BaseRsp, while setting
 * and validating the gesture password expect a LoginRsp.
 */
package com.ellezo.pratt.setting.model;

import android.annotation.SuppressLint;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.login.model.LoginRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 功能：设置手势密码
 * 描述:
 */
@SuppressLint("CheckResult")
public class GesturePwdModel {

    /**
     * 验证登录密码
     * @param req
     * @param callBack
     */
    public void checkLoginPwd(BaseReq req, final AbsCallBack callBack) {
        // subscribeOn moves the request to the io pool and observeOn brings every callback back to
        // the main thread, so the callback may touch views directly; the Disposable returned by
        // subscribeWith is dropped, which the class-level CheckResult suppression covers.
        Api.getDefaultService().checkLoginPwd(req)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The base start logic runs first, then the presenter is told to show its
                        // loading state.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp baseRsp) {
                        // The presenters override onSuccess and onSuccessErrorResponse rather than
                        // onSucces, so this call is where AbsCallBack routes the response to one
                        // of those hooks.
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Errors are reported as two calls in a fixed order: the throwable first,
                        // then onErrorDes.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 验证登录密码成功后更新手势密码
     * @param req
     * @param callBack
     */
    public void updateUserGesturePassword(BaseReq req, final AbsCallBack callBack) {
        // Same pipeline as checkLoginPwd aimed at the update endpoint; the response is still typed
        // as BaseRsp.
        Api.getDefaultService().updateUserGesturePassword(req)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp baseRsp) {
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }


    /**
     * 设置手势密码
     * @param req
     * @param callBack
     */
    public void setGesturePassword(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().setGesturePassword(req)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<LoginRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(LoginRsp userInforRsp) {
                        callBack.onSucces(userInforRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 验证手势密码
     * @param req
     * @param callBack
     */
    public void validateGesturePassword(BaseReq req, final AbsCallBack callBack) {
        // Same LoginRsp pipeline as setGesturePassword, sent to the validation endpoint.
        Api.getDefaultService().validateGesturePassword(req)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<LoginRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(LoginRsp userInforRsp) {
                        callBack.onSucces(userInforRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

}
