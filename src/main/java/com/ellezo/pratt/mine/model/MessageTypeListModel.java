/*
 * Loads the message-type list. getMessageTypeList calls getMessageCenterTypeList on the default
 * API service, runs it on the IO scheduler and observes on the Android main thread. It then
 * forwards start, success and error events to the caller's AbsCallBack as
 * MessageCenterTypeListRsp.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 消息类型，列表
 */
public class MessageTypeListModel {
    /**
     * 消息类型，列表
     *
     * @param baseReq
     * @param callBack
     */
    public void getMessageTypeList(BaseReq baseReq, final AbsCallBack callBack) {
        // The service method is named getMessageCenterTypeList, unlike this wrapper's
        // getMessageTypeList, so search for both when tracing the call.
        Api.getDefaultService().getMessageCenterTypeList(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<MessageCenterTypeListRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(MessageCenterTypeListRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // onErrorDes follows onErrors on every failure.
                        callBack.onErrorDes();
                    }
                });
    }


}
