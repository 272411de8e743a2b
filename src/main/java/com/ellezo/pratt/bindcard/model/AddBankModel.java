/*
 * Wraps two bank-card calls. Each request runs on an IO thread and its result comes back on the
 * main thread. The callback first gets onStartLoading, then either onSucces with the response for
 * the code check, or, on a transport failure, onErrors followed by onErrorDes.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class AddBankModel {

    //获取用户已绑定的银行列表
    public void getBankList(BaseReq baseReq, final AbsCallBack callBack) {
        // onErrorDes fires only on transport failures; a response carrying an error code reaches
        // onErrors(null) through onSucces instead.
        Api.getDefaultService().getBankCardList(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<BankCardListRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(BankCardListRsp bankCardListRsp) {
                callBack.onSucces(bankCardListRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }

    //解绑银行卡
    public void unBindBank(BaseReq baseReq, final AbsCallBack callBack) {
        // Unbinds the card named in baseReq's encrypted body; success still passes through the
        // code check in AbsCallBack.onSucces.
        Api.getDefaultService().getUnbindCard(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxObserver<UnbindBankCardRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStartLoading();
            }

            @Override
            public void onSuccess(UnbindBankCardRsp unbindBankCardRsp) {
                callBack.onSucces(unbindBankCardRsp);
            }

            @Override
            public void onErrors(Throwable e) {
                callBack.onErrors(e);
                callBack.onErrorDes();
            }
        });
    }


}
