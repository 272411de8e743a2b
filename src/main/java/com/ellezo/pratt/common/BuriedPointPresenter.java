/*
 * Reports that an assignment was finished. buriedPoint wraps the given id in a request body and
 * sends it through finishAssignment on an IO thread. The result comes back on the main thread to
 * an observer that ignores both success and failure, so the caller never learns the outcome.
 */
package com.ellezo.pratt.common;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

import okhttp3.ResponseBody;

public class BuriedPointPresenter {
    public void buriedPoint(int publishId) {
        BaseReq req = new BaseReq();
        BuriedPointReq buriedPointReq = new BuriedPointReq();
        buriedPointReq.setAssignmentId(publishId);
        req.setBody(buriedPointReq);
        Api.getDefaultService().finishAssignment(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ResponseBody>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {

                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }
}
