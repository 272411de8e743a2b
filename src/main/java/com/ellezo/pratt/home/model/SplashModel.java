/*
 * Fetches the interstitial banner ad through the default API service and passes the outcome to an
 * AbsCallBack. The callback first receives onStartLoading, then either onSucces with the
 * InsertBannerRsp or onErrors followed by onErrorDes.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SplashModel {

    /**
     * 获取插屏广告
     *
     * @param req
     */
    public void getInsertBanner(BaseReq req, final AbsCallBack callBack) {
        // The request runs on the io scheduler and results come back on the Android main thread,
        // so callback code may update views directly.
        Api.getDefaultService()
                .GetInsertBanner(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<InsertBannerRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(InsertBannerRsp insertBannerRsp) {
                            callBack.onSucces(insertBannerRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // onErrorDes always runs after onErrors, so anything onErrors sets up is
                        // in place before it.
                        callBack.onErrorDes();
                    }
                });
    }
}
