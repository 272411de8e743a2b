/*
 * Loads province and city lists used when picking a bank location. Both methods follow one
 * pattern: send the given BaseReq through the default API service on an I/O thread, switch to the
 * Android main thread, and relay start, success and error to the supplied AbsCallBack. The two
 * calls share no state and do not depend on each other, so any link between a province and its
 * cities must be carried in the request the caller builds.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SelectCityModel {

    public void getBankProvince(BaseReq reqData, final AbsCallBack callback) {
        Api.getDefaultService().getBankProvince(reqData).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BankProvinceRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callback.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BankProvinceRsp bankProvinceRsp) {
                        // The response reaches the callback as a plain object, so the receiver
                        // casts it back to BankProvinceRsp.
                        callback.onSucces(bankProvinceRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callback.onErrors(e);
                        callback.onErrorDes();
                    }
                });
    }

    public void getBankCity(BaseReq reqData, final AbsCallBack callback) {
        Api.getDefaultService().getBankCity(reqData).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BankCityRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callback.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BankCityRsp bankCityRsp) {
                        // As with provinces, the receiver must cast the object back to
                        // BankCityRsp.
                        callback.onSucces(bankCityRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callback.onErrors(e);
                        callback.onErrorDes();
                    }
                });
    }
}
