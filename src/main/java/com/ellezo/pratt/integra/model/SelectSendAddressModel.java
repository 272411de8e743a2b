/*
 * Fetches the address list through the default API service and hands the result, parsed as
 * SelectSendAddressRsp, to the caller's AbsCallBack.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 选择发送地址
 */
public class SelectSendAddressModel {
    public void getAdressList(BaseReq baseReq, final AbsCallBack callBack) {
        // The request runs on the io scheduler, and all callbacks arrive on the Android main
        // thread.
        Api.getDefaultService()
                .getAdressList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<SelectSendAddressRsp>() {
                    @Override
                    public void onStart() {
                        // super.onStart keeps the base observer's start step ahead of the loading
                        // signal.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(SelectSendAddressRsp selectSendAddressRsp) {
                        callBack.onSucces(selectSendAddressRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors receives the Throwable before onErrorDes is called with no
                        // argument.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
