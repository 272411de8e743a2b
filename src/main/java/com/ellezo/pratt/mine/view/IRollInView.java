/*
 * Declares callbacks for bank card info, account info and a confirm-pay result, plus getAmount,
 * through which the implementing view supplies the amount as a string.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.mine.model.RollConfirmRsp;
import com.ellezo.pratt.mine.model.UserRsp;

public interface IRollInView extends BaseView {
    void onSuccessBankInfo(BankCardListRsp.RecordList recordList);
    void onSuccessAccountInfo(UserRsp.UserRspData data);
    void onSuccesConfirmPay(RollConfirmRsp rspData);
    String getAmount();
}
