/*
 * Fetches the registering user's organisation information and passes it to an AbsCallBack. The
 * call runs on RxJava's io scheduler and is observed on the Android main thread. It signals
 * onStartLoading when the observer starts and passes the UserOrganInfoRsp to onSucces. On failure
 * it calls onErrors and then onErrorDes. No state is kept between calls.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class UserOrganInfoModel {
    /**
     * 获取注册用户是不是机构用户
     */
    public void getUserOrganInfo(BaseReq baseReq, final AbsCallBack callBack){
        Api.getDefaultService().getUserOrganInfo(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UserOrganInfoRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UserOrganInfoRsp registerRsp) {
                        // The response goes to the callback unchecked; interpreting its code and
                        // data is left to the caller.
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
