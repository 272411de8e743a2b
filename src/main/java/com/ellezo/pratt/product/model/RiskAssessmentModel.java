/*
 * Fetches risk level and type information with a single request. The request runs on the io
 * scheduler, delivers on the Android main thread and reports to an AbsCallBack.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class RiskAssessmentModel {
    /**
     * onStartLoading is signalled from onStart. Success then hands the RiskAssessmentLevelTypeRsp
     * to onSucces. Failure calls onErrors with the Throwable, followed by onErrorDes.
     */
    public void getRiskLevelAndtype(BaseReq req,final AbsCallBack callBack){
        Api.getDefaultService()
                .getRiskLevelAndtype(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RiskAssessmentLevelTypeRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RiskAssessmentLevelTypeRsp riskAssessmentLevelTypeRsp) {
                        callBack.onSucces(riskAssessmentLevelTypeRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
