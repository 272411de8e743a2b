/*
 * Contract for the supported bank list; it only exposes its adapter, so a presenter fills the list
 * directly.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;

import in.srain.cube.views.list.ListViewDataAdapter;

/**
* 类名:查询银行列表
*/

public interface ISupportBankViewV1 extends BaseView {
  ListViewDataAdapter<SupportBankRsp.SupportBankListData> getAdapter();
}
