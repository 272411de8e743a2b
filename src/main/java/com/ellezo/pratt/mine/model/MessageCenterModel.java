/*
 * Message-centre requests. getMessageCenterList loads a page of messages,
 * updateMessageStatusByType sends a status update for one message type, and getPromptSettings
 * loads the prompt settings. All three follow one pattern: build the call from the default API
 * service, run it on the IO scheduler, deliver on the Android main thread, and pass each event to
 * the caller's AbsCallBack. No state is kept between calls, and each call starts its own separate
 * subscription.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 消息列表
 */
public class MessageCenterModel {
    /**
     * 消息列表
     *
     * @param baseReq
     * @param callBack
     */
    public void getMessageCenterList(BaseReq baseReq, final AbsCallBack callBack) {
        // The BaseReq goes out as given, so which page or type is requested depends wholly on what
        // the caller put in it.
        Api.getDefaultService().getMessageCenterList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<MessageCenterListRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(MessageCenterListRsp messageCenterListRsp) {
                        callBack.onSucces(messageCenterListRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // Errors reach the callback twice: first as the throwable, then through
                        // onErrorDes.
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 根据消息类型更新消息状态
     *
     * @param baseReq
     * @param callBack
     */
    public void updateMessageStatusByType(BaseReq baseReq, final AbsCallBack callBack) {
        // Typed to UpdateMessageStatusByTypeRsp.
        Api.getDefaultService().updateMessageStatusByType(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UpdateMessageStatusByTypeRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UpdateMessageStatusByTypeRsp updateMessageStatusByTypeRsp) {
                        // The response is handed to onSucces without any check on its content.
                        callBack.onSucces(updateMessageStatusByTypeRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 消息提示方式
     *
     * @param baseReq
     * @param callBack
     */
    public void getPromptSettings(BaseReq baseReq, final AbsCallBack callBack) {
        // Issues the same request, with the same response type, as
        // DealRecordModel.getPromptSettings.
        Api.getDefaultService().getPromptSettings(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<PromptSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoading fires once per call, after the base observer's onStart.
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
