/*
 * Sends four product-page requests on the default API service: product detail, detail end data,
 * risk info by level, and the user's risk grade check. Each method subscribes on the I/O scheduler
 * and observes on the Android main thread. Each forwards events to an AbsCallBack as
 * onStartLoading and onSucces, and forwards errors as onErrors then onErrorDes. The methods share
 * no fields and none waits for another, so a screen that needs one result before another must
 * chain them in its callbacks.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * The class is stateless, so one instance can serve every call.
 */
public class ProductDetialModel {

    /**
     * 获取产品详情
     */
    public void getProductDetial(BaseReq baseReq, AbsCallBack callBack){

        // The method returns nothing, and the ProductDetialRsp reaches the caller only through
        // onSucces.
        Api.getDefaultService()
                .getProductDetial(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ProductDetialRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ProductDetialRsp produceDetialRsp) {
                        callBack.onSucces(produceDetialRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * Follows the same flow, typed to ProductDetialEndDataRsp, whose data carries the annotation
     * text.
     */
    public void getProductDetialEndData(BaseReq baseReq,AbsCallBack callBack){

        Api.getDefaultService()
                .getProductDetialEndData(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ProductDetialEndDataRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ProductDetialEndDataRsp produceDetialRsp) {
                        callBack.onSucces(produceDetialRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * The result is typed RiskAssessmentInfoRsp and passed to onSucces untouched, like the other
     * methods here.
     */
    public void getRiskInfoByRiskLevel(BaseReq baseReq,AbsCallBack callBack){

        Api.getDefaultService()
                .getRiskInfoByRiskLevel(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RiskAssessmentInfoRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RiskAssessmentInfoRsp produceDetialRsp) {
                        callBack.onSucces(produceDetialRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
    /**
     * The result is typed CheckUserRiskGradeRsp. Every method here hands its response to the same
     * onSucces hook, so a callback reused across these calls must tell the results apart by type.
     */
    public void checkUserRiskGrade(BaseReq baseReq,AbsCallBack callBack){

        Api.getDefaultService()
                .checkUserRiskGrade(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckUserRiskGradeRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CheckUserRiskGradeRsp produceDetialRsp) {
                        callBack.onSucces(produceDetialRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
