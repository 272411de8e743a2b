/*
 * Makes two calls on the red-point indicator, updateRedPointState and getRedPointState, each
 * sending the BaseReq and delivering a RedPointStateRsp. Both run on the RxJava IO scheduler and
 * report on the Android main thread through the same callback steps: onStartLoading at start, then
 * onSucces with the response, or onErrors followed by onErrorDes on failure.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class RedPointModel {


    /**
     * Each call subscribes independently, so if update and get are started back to back, nothing
     * orders their responses; a caller that needs the state after an update should call get from
     * the update's success callback.
     */
    public void updateRedPointState(BaseReq userToken, final AbsCallBack callBack) {
        Api.getDefaultService()
                .updateRedPointState(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RedPointStateRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RedPointStateRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }


    /**
     * Delivers the same response type as updateRedPointState, so one callBack shared by both
     * cannot tell the responses apart by type.
     */
    public void getRedPointState(BaseReq userToken, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRedPointState(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RedPointStateRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RedPointStateRsp rsp) {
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
