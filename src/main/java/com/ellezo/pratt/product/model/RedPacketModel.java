/*
 * Fetches the voucher card package in two variants that differ only in the API call used,
 * getRedPageMyCardDetai or getRedPageMyCardDetaiForModifyOrder, and both yield a RedPackageRsp.
 * Each runs the request on the io scheduler and returns to the main thread. Start, reply and
 * failure go to the callback, with failures reported as onErrors(e) then onErrorDes().
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.RedPackageRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * 类描述：代金券
 */
public class RedPacketModel {
    /**
     * Uses getRedPageMyCardDetai; the reply type comes from the mine.model package and is shared
     * with it.
     */
    public void getVoucherCardPackage(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getRedPageMyCardDetai(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribeWith(new RxObserver<RedPackageRsp>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        // Base start handling runs first, then the loading callback.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(RedPackageRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Every failure triggers both calls, in this order.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow as getVoucherCardPackage but with the order-modification endpoint, so callers get
     * identical callbacks from either variant.
     */
    public void getVoucherCardPackageFromReset(BaseReq req, final AbsCallBack callBack) {
        Api.getDefaultService().getRedPageMyCardDetaiForModifyOrder(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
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
}
