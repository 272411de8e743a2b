/*
 * Fetches the user's financial-planner contact details. getFpInfoByUser sends the caller's BaseReq
 * through the default API service and runs it on the IO scheduler. It then hands start, success
 * and failure to the caller's AbsCallBack as ContactCustomerServiceInfoRsp.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 联系客服
 */
public class ContactCustomerServiceModel {
    /**
     * 联系理财经理信息接口
     * @param baseReq
     * @param callBack
     */
    public void getFpInfoByUser(BaseReq baseReq, final AbsCallBack callBack){
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers results where views may be updated.
        Api.getDefaultService().getFpInfoByUser(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ContactCustomerServiceInfoRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ContactCustomerServiceInfoRsp contactCustomerServiceRsp) {
                        callBack.onSucces(contactCustomerServiceRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // A failure reaches the callback twice: first as the throwable, then
                        // through onErrorDes.
                        callBack.onErrorDes();
                    }
                });
    }
}
