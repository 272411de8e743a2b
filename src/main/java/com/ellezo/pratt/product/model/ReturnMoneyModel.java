/*
 * Loads repayment data: a paged list of repayment records, the received and pending totals, and
 * the user's reminder settings. Each method sends the given BaseReq through
 * Api.getDefaultService(). The request runs on the io scheduler and results come back on the
 * Android main thread. Start, success and errors are reported to the supplied AbsCallBack. No
 * fields are kept, so each call stands alone.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ReturnMoneyModel {
    /**
     * Success yields a ReturnPlanRsp whose data holds paging counters and a list of
     * ReturnPlanRsp.RecordList entries.
     */
    public void getRepayList(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRepayList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ReturnPlanRsp>() {
                    @Override
                    public void onStart() {
                        // The base observer's onStart runs before the callback is told that
                        // loading began.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ReturnPlanRsp returnPlanRsp) {
                        callBack.onSucces(returnPlanRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Success yields a ReturnPlanSumRsp carrying the received and pending totals as strings.
     */
    public void getRepaySum(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRepaySum(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ReturnPlanSumRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ReturnPlanSumRsp returnPlanRsp) {
                        callBack.onSucces(returnPlanRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // As in the other methods, onErrors gets the Throwable first and
                        // onErrorDes follows.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 获取用户提醒设置
     */
    public void getPromptSettings(BaseReq req,final AbsCallBack callBack){
        // Success delivers a PromptSettingRsp unchanged. Failure calls onErrors and then
        // onErrorDes.
        Api.getDefaultService()
                .getPromptSettings(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<PromptSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(PromptSettingRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

}
