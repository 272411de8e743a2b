/*
 * Fetches contract document details from the default API service and passes the
 * ContractArgumentRsp to an AbsCallBack. The call is subscribed on the io scheduler and observed
 * on the Android main thread. The callback gets onStartLoading on subscription, then onSucces with
 * the response, or onErrors and then onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ElectronicFileModel {

    /**
     * Returns nothing; results arrive only through the callback.
     */
    public void getContractArgument(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getContractArgument(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ContractArgumentRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ContractArgumentRsp subscribeRsp) {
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
