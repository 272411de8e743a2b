/*
 * Fetches the share count. The request runs on the RxJava IO scheduler and results arrive on the
 * Android main thread. The callback gets onStartLoading, then either onSucces with the
 * ShareCountRsp or onErrors followed by onErrorDes. The response type comes from the common
 * package rather than this one.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.ShareCountRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ShareCountModel {
    /**
     * callBack is final so the anonymous observer can capture it.
     */
    public void getShareCount(BaseReq userToken, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getShareCount(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ShareCountRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ShareCountRsp shareCountRsp) {
                        callBack.onSucces(shareCountRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
