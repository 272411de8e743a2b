/*
 * Requests an income calculation from the default API service and forwards the
 * EarningsEstimatesRsp to an AbsCallBack. The work is subscribed on the io scheduler and observed
 * on the Android main thread. The callback receives onStartLoading first, then onSucces, or, on
 * failure, onErrors followed by onErrorDes.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 *预期收益
 */
public class EarningsEstimatesModel {

    /**
     * Returns nothing; the result arrives only through the callback.
     */
    public void calculateIncome(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .calculateIncome(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<EarningsEstimatesRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(EarningsEstimatesRsp drawPageListRsp) {
                        callBack.onSucces(drawPageListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // Runs after onErrors and receives no argument.
                        callBack.onErrorDes();
                    }
                });
    }
}
