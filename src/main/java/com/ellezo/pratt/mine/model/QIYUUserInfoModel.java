/*
 * Wraps one request, getWangYiUserInfo. It fetches a WangYiUserInfoRsp through the default API
 * service on the IO scheduler. It then reports start, success and errors to the caller's
 * AbsCallBack on the Android main thread.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class QIYUUserInfoModel {

    public void getWangYiUserInfo(BaseReq baseReq, final AbsCallBack callBack) {
        // The request starts as soon as this method runs, and the response is passed to onSucces
        // without inspection.
        Api.getDefaultService().getWangYiUserInfo(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<WangYiUserInfoRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(WangYiUserInfoRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
