/*
 * Fetches agreement data for the PDF view with one call on the default API service, subscribing on
 * the I/O scheduler and delivering on the Android main thread. Start goes to onStartLoading and
 * the PdfViewRsp goes to onSucces. Errors go to onErrors and then to onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class PdfViewModel {
    /**
     * Each call subscribes anew with its own observer and callback.
     */
    public void getProAgreement(BaseReq baseReq, AbsCallBack callBack){
        Api.getDefaultService()
                .getProAgreement(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<PdfViewRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(PdfViewRsp pdfViewRsp) {
                        callBack.onSucces(pdfViewRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
