/*
 * Sends the logout request: the call runs on the io scheduler, and start, success and error events
 * reach the given AbsCallBack on the main thread with the response typed as LogoutRsp.
 */
package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
* 功能：退出登录
* 描述:
*/
public class LoginOutModel {
    /**
     * 退出登录
     */
    public void Logout(BaseReq baseReq, final AbsCallBack absCallBack) {
        // The request goes out exactly as passed in; nothing is added to baseReq here.
        Api.getDefaultService().getLogout(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<LogoutRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        absCallBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(LogoutRsp logoutRsp) {
                        absCallBack.onSucces(logoutRsp);

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        absCallBack.onErrors(e);
                        // onErrorDes follows onErrors, in the same order the other models use.
                        absCallBack.onErrorDes();
                    }
                });
    }
}
