/*
 * Contract for opening an institution account: a presenter reads the entered company and bank
 * account details through the getters, then reports fetched company card data, a finished binding
 * or a finished change.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.CompanyBankCardInfoRsp;

/**
* 类名:机构开户绑卡
*/

public interface IBindBankCardCompanyView extends BaseView {
  String getCompayyName();//公司名称

  String getCreditCode();

  String getLegalPersonName();

  String getCompanyBankAccountName();//银行账户名称

  String getBranchBankName();

  String getCompanyBankNums();

  String getOpenBankAddress();

  String getOpenBankName();

  void onSuccessGetCompanyBankInfo(CompanyBankCardInfoRsp.CompanyBankCardInfoRspData rsp);

  void onBindCardSuccess();

  void onSuccessModifyBindCard();
}
