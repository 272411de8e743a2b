/*
 * Fetches the news-flash list from the default API service in a single method, subscribing on the
 * I/O scheduler and observing on the Android main thread. The anonymous RxObserver reports start
 * through onStartLoading and the NewsFlashListRsp through onSucces, and reports any error through
 * onErrors followed by onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.NewsFlashListRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class NewsFlashListModel {
    /**
     * Returns nothing; the response reaches the caller only through onSucces or the two error
     * hooks.
     */
    public void getNewsFlashList(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getNewsFlashList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<NewsFlashListRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(NewsFlashListRsp newsFlashListRsp) {
                        callBack.onSucces(newsFlashListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
