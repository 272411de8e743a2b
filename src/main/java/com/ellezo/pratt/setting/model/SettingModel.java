/*
 * Fetches the push notification setting: getJPushSetting sends the request on the io scheduler and
 * relays start, success and error events to the callback on the main thread, with the response
 * typed as JPushSettingRsp.
 */
package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.setting.JPushSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SettingModel {

    /**
     * callBack is not declared final but is never reassigned, so the anonymous observer below may
     * capture it.
     */
    public void getJPushSetting(BaseReq baseReq, AbsCallBack callBack) {

        Api.getDefaultService().getJPushSetting(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<JPushSettingRsp>(){

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(JPushSettingRsp baseRsp) {
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Errors reach the caller as two calls, onErrors with the throwable and
                        // then onErrorDes.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
