/*
 * Requests the hot-section counts. The call runs on the RxJava IO scheduler and its outcome is
 * delivered on the Android main thread, so callBack may update views directly. Success hands the
 * HotMoreNumRsp to onSucces; failure calls onErrors with the throwable and then onErrorDes.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class HotMoreModel {
    /**
     * callBack is final so the anonymous observer can capture it.
     */
    public void getHotMoreNum(BaseReq userToken, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getHotMoreNum(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HotMoreNumRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HotMoreNumRsp productListRsp) {
                        callBack.onSucces(productListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
