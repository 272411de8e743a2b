/*
 * Contract for binding a personal card: a presenter reads the operation type, identity and card
 * details from the form, then reports the HasNotBankInfo data, the bind response or a completed
 * binding.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BindBankCardRsp;
import com.ellezo.pratt.bindcard.model.HasNotBankInfoRsp;

/**
*
* 类名:绑定银行卡
*/

public interface IBindBankCardView extends BaseView {
  int getsetOperationType();//操作类型

  String getUserName();

  String getId();

  String getBankName();

  String getBankNumber();

  String getOpenBranchBank();

  String getOpenBranchBankAddress();

  String getIdCard();

  void onSuccessGetHasNotBankInfo(HasNotBankInfoRsp.HasNotBankInfoRspData rsp);

  void onSuccess(BindBankCardRsp data);

  void onBindCardSuccess();
}
