/*
 * getMyFinancialPlanner requests the user's financial planner through the default API service and
 * runs the call on the IO scheduler. The result arrives as ContactCustomerServiceRsp, which
 * carries a title, description, logo URL and invitation URL. It is delivered to the caller's
 * AbsCallBack on the Android main thread.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 推荐好友Model
 */
public class RecommendFriendModel {
    public void getMyFinancialPlanner(BaseReq baseReq, final AbsCallBack callBack){
        // Parsed into ContactCustomerServiceRsp, not the ContactCustomerServiceInfoRsp that
        // getFpInfoByUser uses.
        Api.getDefaultService().getMyFinancialPlanner(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ContactCustomerServiceRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ContactCustomerServiceRsp contactCustomerServiceRsp) {
                        callBack.onSucces(contactCustomerServiceRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // On failure, onErrors gets the throwable first and onErrorDes runs
                        // second.
                        callBack.onErrorDes();
                    }
                });
    }
}
