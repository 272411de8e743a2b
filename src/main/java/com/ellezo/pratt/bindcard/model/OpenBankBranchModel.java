/*
 * Fetches the sub-branch list for a bank. The request goes through the default API service on an
 * RxJava I/O thread, and its outcome is delivered on the Android main thread to the caller's
 * AbsCallBack. Start, success and error each become calls on that callback.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class OpenBankBranchModel {

    public void getSubBranch(BaseReq reqData, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getSubBranch(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<OpenBankBrancRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(OpenBankBrancRsp openBankBrancRsp) {
                        // The typed response is passed on as a plain object, so the receiver must
                        // cast it back to OpenBankBrancRsp.
                        callBack.onSucces(openBankBrancRsp);
                    }

                    // Each error makes two calls in fixed order: onErrors with the cause, then
                    // onErrorDes with no arguments.
                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
