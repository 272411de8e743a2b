/*
 * Wraps four account-related endpoints. Each takes a BaseReq, runs the call on the io scheduler
 * and delivers the result on the main thread. An RxObserver typed to each endpoint's response
 * class relays onStart to onStartLoading, the parsed response to onSucces, and failures to
 * onErrors followed by onErrorDes, so every endpoint reaches callers through the same AbsCallBack
 * shape. Unlike UpLoadModel, the body goes to the service unchanged, with no header map or
 * encryption added here.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class UserModel {

    /**
     * Fetches the account statistics, parsed as UserRsp with its earnings and balance figures.
     */
    public void getMyStatistics(BaseReq body, final AbsCallBack callBack) {
        Api.getDefaultService().getMyStatistics(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UserRsp>() {
                    @Override
                    public void onStart() {
                        // RxObserver's own start handling runs before the caller is told that
                        // loading has begun.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UserRsp userRsp) {
                        callBack.onSucces(userRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Errors are reported in a fixed order: the Throwable goes to onErrors,
                        // then onErrorDes is called with no arguments.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Fetches the unread message count, parsed as UnreadMessageCountRsp.
     */
    public void getUnreadMessageCount(BaseReq body, final AbsCallBack callBack) {
        Api.getDefaultService().getUnreadMessageCount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UnreadMessageCountRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UnreadMessageCountRsp unreadMessageCountRsp) {
                        callBack.onSucces(unreadMessageCountRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Reads the red-dot state for user suggestions, parsed as RedPointByUserSuggestionRsp.
     */
    public void getRedPointByUserSuggestion(BaseReq body, final AbsCallBack callBack) {
        Api.getDefaultService().getRedPointByUserSuggestion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RedPointByUserSuggestionRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RedPointByUserSuggestionRsp redPointByUserSuggestionRsp) {
                        callBack.onSucces(redPointByUserSuggestionRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Updates the red-dot state. Only a plain BaseRsp is expected back, so the callback gets
     * nothing beyond the base response fields.
     */
    public void updateRedPointByUserSuggestion(BaseReq body, final AbsCallBack callBack) {
        Api.getDefaultService().updateRedPointByUserSuggestion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp baseRsp) {
                        callBack.onSucces(baseRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
