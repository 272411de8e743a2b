/*
 * Network calls for binding bank cards, both personal and company. Each method sends the given
 * BaseReq through the shared ApiService, subscribes on an IO thread, delivers on the main thread,
 * and maps the observer's events onto the AbsCallBack. For each call the order is onStartLoading,
 * then either onSucces, which checks the response code and picks onSuccess or an error hook, or,
 * on a transport failure, onErrors with the throwable followed by onErrorDes. The calls are
 * independent: nothing is cached, and the observer returned by subscribeWith is not kept, so a
 * call cannot be cancelled from here.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class BindBankCardModel {
    /**
     * Submits a card-binding application; the callback receives an ApplyBindBankCardRsp whose data
     * carries the application serial id.
     */
    public void getApplyBankCard(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService().getApplyBindBankCard(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver< ApplyBindBankCardRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(ApplyBindBankCardRsp rsp) {
                // Passing the typed response as Object lets AbsCallBack cast it to BaseRsp for the
                // code check; onSuccess implementations must cast it back to the concrete type.
                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                // Within these observers, onErrorDes always follows onErrors on a transport
                // failure, so per-screen cleanup such as hiding loading can go there; code errors
                // coming from onSucces never call it.
                callBack.onErrorDes();
            }
        });
    }

    /**
     * Completes a binding; BindBankCardRsp has no fields of its own, so success is signalled only
     * by the code that AbsCallBack checks.
     */
    public void getBindBank(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService().getBindBankCard(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<BindBankCardRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(BindBankCardRsp rsp) {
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
     * Fetches the provinces; a chosen Province's provinceId goes into BankCityReqData for
     * getBankCity.
     */
    public void getBankProvince(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService().getBankProvince(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<BankProvinceRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(BankProvinceRsp rsp) {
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
     * Fetches the cities of the province named in the request body; the callback gets a
     * BankCityRsp.
     */
    public void getBankCity(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService().getBankCity(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<BankCityRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(BankCityRsp rsp) {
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
     * Updates the user's bank details; as with the other calls, the response reaches onSuccess
     * only for codes 1000 and 1007.
     */
    public void updateUserBank(BaseReq baseReq, final AbsCallBack callBack) {
        Api.getDefaultService().updateUserBank(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<UpdateUserBankRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(UpdateUserBankRsp rsp) {
                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    //获取没有绑定的银行卡信息
    public void getHasNotBankCard(BaseReq baseReq, final AbsCallBack callBack) {
        // Gets details of cards that are not yet bound, as a HasNotBankInfoRsp, through the same
        // observer pattern.
        Api.getDefaultService().getHasNotBankCard(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<HasNotBankInfoRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(HasNotBankInfoRsp rsp) {
                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    //点击下一步进行企业绑定
    public void companyBindCard(BaseReq baseReq, final AbsCallBack callBack) {
        // Submits the company binding step; success delivers a CompanyBindCardRsp whose organ
        // value marks the account type.
        Api.getDefaultService().companyBindCard(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<CompanyBindCardRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(CompanyBindCardRsp rsp) {
                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    //获取企业绑定银行卡基本信息
    public void getCompanyCardInfo(BaseReq baseReq, final AbsCallBack callBack) {
        // Loads a company binding's details as a CompanyBankCardInfoRsp; CompanyCardInfoReqData
        // carries the binding serial id for this kind of lookup.
        Api.getDefaultService().getCompanyBankCardInfo(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<CompanyBankCardInfoRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(CompanyBankCardInfoRsp rsp) {
                callBack.onSucces(rsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    //修改企业绑定的银行卡基本信息
    public void modifyCompanyBankCardInfo(BaseReq baseReq, final AbsCallBack callBack) {
        // Sends edited company card details; the reply is parsed as CompanyBindCardRsp, the same
        // type companyBindCard returns, so one success handler can read both.
        Api.getDefaultService().modifyCompanyBankCardInfo(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<CompanyBindCardRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(CompanyBindCardRsp rsp) {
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
