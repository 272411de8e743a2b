/*
 * Callback fired with the province and city that the user picked.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;

public interface OnAddressSelectedListener {
  void onAddressSelected(BankProvinceRsp.Province province, BankCityRsp.City city);
}
