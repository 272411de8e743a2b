/*
 * Issues the network calls for the SMS-code and registration flow and passes each outcome to the
 * caller's AbsCallBack. Every method follows one pattern. The request runs on RxJava's io
 * scheduler and results are observed on the Android main thread. onStart triggers onStartLoading,
 * and a success hands the typed response to onSucces. An error calls onErrors with the throwable
 * and then onErrorDes. The class keeps no state between calls, so each call depends only on the
 * BaseReq and callback passed to it.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.CheckInvitationCodeRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SmsVerifiCodeModel {

    /**
     * 发送短信验证码
     */
    public void getMessageData(BaseReq smsReq, final AbsCallBack callBack){
        // The body is whatever BaseReq the caller built; CommonSmsCodePresenter passes an
        // SmsReqData body. The returned SmsRsp carries the key that getFinishRegisterData's caller
        // sends back later.
        Api.getDefaultService().getMessageCode(smsReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<SmsRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(SmsRsp smsRsp) {
                       // No response code is checked here; the SmsRsp goes to the callback as
                       // received, whether or not the server reported an error in it.
                       callBack.onSucces(smsRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors runs before onErrorDes, so the callback sees the throwable
                        // first; every method in this class uses the same order.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });

    }

    /**
     * 提交注册信息
     */
    public void register(BaseReq registerRsp, final AbsCallBack callBack){
        // Submits the registration body and parses the reply as RegisterRsp; otherwise identical
        // to getMessageData.
        Api.getDefaultService().register(registerRsp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RegisterRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RegisterRsp registerRsp) {
                        callBack.onSucces(registerRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });

    }

    /**
     * 检测手机号合法
     */
    public void checkMobile(BaseReq checkMobileRsp, final AbsCallBack callBack){
        // Parses the reply as CheckMobileRsp; the callback gets it unchecked, as in the other
        // methods.
        Api.getDefaultService().checkMobile(checkMobileRsp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckMobileRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CheckMobileRsp checkMobileRsp) {
                        callBack.onSucces(checkMobileRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });

    }

    /**
     * 校验邀请码是否有效
     */
    public void checkInvitationCode(BaseReq req, final AbsCallBack callBack){
        // The reply is typed as CheckInvitationCodeRsp from the home package rather than this one.
        Api.getDefaultService().checkInvitationCode(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckInvitationCodeRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CheckInvitationCodeRsp rsp) {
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
     * 校验提交的短信验证码
     */
    public void getFinishRegisterData(BaseReq req, final AbsCallBack callBack){
        // Posts to getValidateMessageCode and parses CommitSmsCodeRsp.
        // CommonSmsCodePresenter.commitMessageCode sends the key saved from a successful
        // getMessageData, so that send must have succeeded first or the key sent is empty.
        Api.getDefaultService().getValidateMessageCode(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CommitSmsCodeRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CommitSmsCodeRsp commitSmsCodeRsp) {
                        callBack.onSucces(commitSmsCodeRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });

    }

}
