/*
 * Wraps three network calls: fetching product details, fetching card-package data for an order
 * change, and submitting an order change. Each method passes the given BaseReq to the matching
 * observable from Api.getDefaultService(). The request runs on the RxJava io scheduler and its
 * result is delivered on the Android main thread. Start, success and failure then go to the
 * caller's AbsCallBack in the same fixed pattern. The class has no fields, so each call builds its
 * own subscription and overlapping calls do not share anything.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.mine.model.RedPackageRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ResetProductMoneyModel {
    /**
     * The parsed ProductDetialRsp reaches onSucces exactly as received; nothing here checks or
     * reshapes it.
     */
    public void getProductDetial(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getProductDetial(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ProductDetialRsp>() {
                    @Override
                    public void onStart() {
                        // Calls the base observer's onStart first, then tells the callback that
                        // loading began.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ProductDetialRsp produceDetialRsp) {
                        callBack.onSucces(produceDetialRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Every failure triggers two calls in this order: onErrors with the
                        // Throwable, then onErrorDes with no argument. A callback that reacts in
                        // both should not repeat the same work.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Follows the same flow as getProductDetial. It calls getRedPageMyCardDetaiForModifyOrder
     * instead and yields a RedPackageRsp from the mine package.
     */
    public void getVoucherCardPackage(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .getRedPageMyCardDetaiForModifyOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<RedPackageRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RedPackageRsp rsp) {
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
     * Submits the order change. The reply type is plain BaseRsp, so success carries nothing beyond
     * what BaseRsp holds.
     */
    public void modifyOrder(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService()
                .modifyOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<BaseRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(BaseRsp rsp) {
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
