/*
 * Fetches payment information from the default API service and relays the result to an
 * AbsCallBack. The call is subscribed on the io scheduler and observed on the Android main thread,
 * so callback methods run on the UI thread. The callback first gets onStartLoading, then either
 * onSucces with the response, or onErrors followed by onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class CheckPaymentInformationModel {

    public void getCheckPaymentInformation(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getCheckPaymentInformation(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckPaymentInformationRsp>() {
                    @Override
                    public void onStart() {
                        // The parent's onStart runs before the loading callback, so the base
                        // observer's own start handling is kept.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CheckPaymentInformationRsp subscribeRsp) {
                        callBack.onSucces(subscribeRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
