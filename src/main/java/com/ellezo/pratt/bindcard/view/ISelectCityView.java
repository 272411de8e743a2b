/*
 * Contract for picking a province and then a city, with one callback for each list the presenter
 * loads.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;

import java.util.ArrayList;

/**
* 类名:查询省份城市
*/

public interface ISelectCityView extends BaseView {
  void onSuccessGetProvinceList(ArrayList<BankProvinceRsp.Province> data);

  void onSuccessGetCityList(ArrayList<BankCityRsp.City> data);
}
