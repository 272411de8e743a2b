/*
 * Two network calls for changing the account's phone number, each reporting its result to an
 * AbsCallBack. commitModifyPhone posts the ordinary change request. modifyPhoneByPeople posts the
 * change request that is sent again after photo material is uploaded. Both subscribe on the io
 * scheduler, deliver on the main thread, map onStart, success and error onto the callback in the
 * same way, and expect a CommitModifyPhoneRsp.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class CommitModiffyPhoneModel {
    /**
     * The BaseReq is passed through as given, so the caller must already have set its body.
     */
    public void commitModifyPhone(BaseReq baseReq, AbsCallBack callBack) {
        Api.getDefaultService().commitModifyPhone(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CommitModifyPhoneRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CommitModifyPhoneRsp commitModifyPhoneRsp) {
                        callBack.onSucces(commitModifyPhoneRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A failure triggers two callbacks: onErrors first with the throwable,
                        // then onErrorDes with no argument.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }
    /**
     * @param baseReq
     * @param callBack 上传影像资料，再次提交修改手机号码
     */
    public void modifyPhoneByPeople(BaseReq baseReq, AbsCallBack callBack) {
        // Uses the same response type as commitModifyPhone, so one callback implementation can
        // serve either call.
        Api.getDefaultService().modifyPhoneByPeople(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CommitModifyPhoneRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CommitModifyPhoneRsp commitModifyPhoneRsp) {
                        callBack.onSucces(commitModifyPhoneRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }

                });
    }
}
