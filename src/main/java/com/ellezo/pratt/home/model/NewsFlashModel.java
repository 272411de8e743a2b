/*
 * Fetches the news-flash index. The request runs on the RxJava IO scheduler and its result returns
 * on the Android main thread. onStart calls the observer's own onStart before onStartLoading.
 * Success passes the NewsFlashRsp to onSucces, and failure calls onErrors with the throwable
 * followed by onErrorDes.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class NewsFlashModel {
    /**
     * callBack is final because the anonymous observer captures it.
     */
    public void getNewsFlashIndex(BaseReq userToken, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getNewsFlashIndex(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<NewsFlashRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(NewsFlashRsp rsp) {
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
