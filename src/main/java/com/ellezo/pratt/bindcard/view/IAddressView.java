/*
 * Screen contract that receives the province list after a province query succeeds.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;

import java.util.ArrayList;

/**
* 类名:查询省份
*/

public interface IAddressView extends BaseView {
  void onSuccessGetProvinceList(ArrayList<BankProvinceRsp.Province> data);
}
