/*
 * Sends two daily-signature requests: one yields a DailySignatureToAppRsp, and
 * getIntegrationAfterShartDailySignature yields a plain BaseRsp. Both run on the I/O scheduler and
 * report on the Android main thread. Each reports through onStartLoading and onSucces, and reports
 * errors through onErrors followed by onErrorDes. With no fields, the class imposes no order
 * between the two calls.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class PreviewImageForSignModel {

    /**
     * Both methods use the same callback hooks, so a callback shared between them must tell the
     * results apart by their response type.
     */
    public void getDailySignatureToApp(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getDailySignatureToApp(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<DailySignatureToAppRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(DailySignatureToAppRsp dailySignatureToAppRsp) {
                        callBack.onSucces(dailySignatureToAppRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * The result is typed only as BaseRsp, so the callback sees no fields beyond those of BaseRsp.
     */
    public void getIntegrationAfterShartDailySignature(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getIntegrationAfterShartDailySignature(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp baseRsp) {
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
