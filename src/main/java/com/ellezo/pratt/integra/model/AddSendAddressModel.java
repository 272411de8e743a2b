/*
 * Sends delete, update and insert requests for mailing addresses. Each method passes a BaseReq to
 * the matching call on the default API service, runs the request on the IO scheduler and delivers
 * results on the Android main thread, so the AbsCallBack can touch views. The callback gets
 * onStartLoading on subscribe, onSucces with the typed response, or onErrors followed by
 * onErrorDes on failure. The class keeps no state, so the calls are independent and may overlap.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class AddSendAddressModel {
    public void delAdress(BaseReq baseReq, final AbsCallBack callBack) {
        // Delete replies are parsed as DelSendAddressRsp, which adds nothing to BaseRsp.
        Api.getDefaultService().deleteAdress(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<DelSendAddressRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart() runs first so that RxObserver's own start handling comes
                        // before the caller's loading UI.
                        callBack.onStartLoading();
                    }
                    @Override
                    public void onSuccess(DelSendAddressRsp delSendAddressRsp) {
                        callBack.onSucces(delSendAddressRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The raw error is passed on before onErrorDes, so the caller sees the
                        // cause before its generic error handling runs.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void updateAdress(BaseReq baseReq, final AbsCallBack callBack) {
        // Update and insert share the response type AddAndUpdateSendAddressRsp, just as they share
        // one request type.
        Api.getDefaultService().updateAdress(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<AddAndUpdateSendAddressRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }
                    @Override
                    public void onSuccess(AddAndUpdateSendAddressRsp addAndUpdateSendAddressRsp) {
                        callBack.onSucces(addAndUpdateSendAddressRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void insertAdress(BaseReq baseReq, final AbsCallBack callBack) {
        // Same observer shape as updateAdress, only the service call differs.
        Api.getDefaultService().insertAdress(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<AddAndUpdateSendAddressRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }
                    @Override
                    public void onSuccess(AddAndUpdateSendAddressRsp addAndUpdateSendAddressRsp) {
                        callBack.onSucces(addAndUpdateSendAddressRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
