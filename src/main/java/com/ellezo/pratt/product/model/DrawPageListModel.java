/*
 * Issues four separate requests through the default API service: address prompt message, toolbar
 * settings, underway activity and disclaimer confirmation. Each method takes a BaseReq and an
 * AbsCallBack, runs the call on the io scheduler and delivers results on the Android main thread.
 * For every request the callback sees onStartLoading at subscription, then onSucces with the typed
 * response, or onErrors followed by onErrorDes. The class keeps no state, so calls may run at the
 * same time and each reports only to its own callback.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.ConfirmDisclaimerRsp;
import com.ellezo.pratt.home.model.MyAddressPromptMessageRsp;
import com.ellezo.pratt.home.model.ToolbarSettingRsp;
import com.ellezo.pratt.home.model.UnderwayActivityRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class DrawPageListModel {
    /**
     * Fetches MyAddressPromptMessageRsp; the observer returned by subscribeWith is not kept, so
     * nothing here disposes the request once it starts.
     */
    public void getMyAddressPromptMessage(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getMyAddressPromptMessage(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<MyAddressPromptMessageRsp>() {
                    @Override
                    public void onStart() {
                        // The parent's onStart runs first, keeping the base observer's start
                        // handling before the loading callback.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(MyAddressPromptMessageRsp rsp) {
                        // The response is passed on as received, with no check here of its
                        // contents.
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors gets the throwable before onErrorDes is called, so the callback
                        // sees the cause first.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow as the method above, typed to ToolbarSettingRsp.
     */
    public void getToolbarSetting(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getToolbarSetting(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ToolbarSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ToolbarSettingRsp drawPageListRsp) {
                        callBack.onSucces(drawPageListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow again, delivering an UnderwayActivityRsp to onSucces.
     */
    public void getUnderwayActivity(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getUnderwayActivity(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UnderwayActivityRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UnderwayActivityRsp drawPageListRsp) {
                        callBack.onSucces(drawPageListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Sends the disclaimer confirmation with the identical pattern, passing a ConfirmDisclaimerRsp
     * to onSucces.
     */
    public void confirmDisclaimer(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService()
                .confirmDisclaimer(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ConfirmDisclaimerRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ConfirmDisclaimerRsp drawPageListRsp) {
                        callBack.onSucces(drawPageListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

}
