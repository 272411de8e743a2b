/*
 * Contract for the bound bank card list screen: the presenter asks which page to load, delivers
 * that page's card records and confirms an unbind.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;

import java.util.ArrayList;

/**
* 类名:绑卡列表信息
*/

public interface IAddBankView extends BaseView {
  void onSuccess(ArrayList<BankCardListRsp.RecordList> data);
  void onSuccessUnBindBank();

  int getPageIndex();
}
