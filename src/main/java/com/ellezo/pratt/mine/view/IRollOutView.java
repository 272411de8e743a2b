/*
 * Declares the same bank card, account info and confirm-pay callbacks as the roll-in view, but
 * supplies three strings: the amount, the charge and an edited amount.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.mine.model.RollConfirmRsp;
import com.ellezo.pratt.mine.model.UserRsp;

public interface IRollOutView extends BaseView {
    void onSuccessBankInfo(BankCardListRsp.RecordList recordList);
    void onSuccessAccountInfo(UserRsp.UserRspData data);
    void onSuccesConfirmPay(RollConfirmRsp rspData);
    String getAmount();
    String getCharge();
    String getEditAmount();
}
