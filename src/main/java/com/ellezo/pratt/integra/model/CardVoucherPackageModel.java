/*
 * Runs the card package calls: the paged card list, the per-status card counts, deleting a card
 * and the prompt strings. Each method passes a BaseReq to the matching call on the default API
 * service, subscribes on the IO scheduler and observes on the Android main thread. It forwards to
 * the AbsCallBack in the same order each time: onStartLoading on subscribe, onSucces with the
 * typed response, or onErrors then onErrorDes on failure. The class holds no state, so one
 * instance can serve several calls at once; each callback sees only its own request.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.DeleMyCardRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class CardVoucherPackageModel {
    public void getMyCardDetai(BaseReq baseReq, final AbsCallBack callBack) {
        // The paged card list comes back as CardVoucherPackageRsp, whose data holds the paging
        // numbers and the records.
        Api.getDefaultService().getMyCardDetai(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CardVoucherPackageRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading starts on every subscribe, so a caller that runs several of
                        // these calls at once gets one onStartLoading per call.
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CardVoucherPackageRsp cardVoucherPackageRsp) {
                        callBack.onSucces(cardVoucherPackageRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The raw error goes out before onErrorDes, for every method here.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void getMyCardCount(BaseReq baseReq, final AbsCallBack callBack) {
        // The counts come back as CardVoucherPackageCardNumRsp, one entry per card status.
        Api.getDefaultService().getMyCardCount(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CardVoucherPackageCardNumRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(CardVoucherPackageCardNumRsp cardVoucherPackageCardNumRsp) {
                        callBack.onSucces(cardVoucherPackageCardNumRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void deleListItem(BaseReq baseReq, final AbsCallBack callBack) {
        // Deleting a card is answered with DeleMyCardRsp from the product model package.
        Api.getDefaultService().deleListItem(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<DeleMyCardRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }
                    @Override
                    public void onSuccess(DeleMyCardRsp deleMyCardRsp) {
                        callBack.onSucces(deleMyCardRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    public void getPromptSettings(BaseReq baseReq, final AbsCallBack callBack) {
        // The prompt strings come back as PromptSettingRsp, the same type the hot activities list
        // uses for its footer texts.
        Api.getDefaultService().getPromptSettings(baseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<PromptSettingRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(PromptSettingRsp promptSettingRsp) {
                        callBack.onSucces(promptSettingRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
