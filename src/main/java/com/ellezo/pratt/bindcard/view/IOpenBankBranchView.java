/*
 * Contract for looking up bank branches: a presenter reads the bank name, branch name and city id
 * for its query, drives the pull-to-refresh layout and the list adapter directly, and hands back
 * the branch records.
 */
package com.ellezo.pratt.bindcard.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
* 类名:查询开户分行
*/

public interface IOpenBankBranchView extends BaseView {
  void onSuccess(ArrayList<OpenBankBrancRsp.RecordList> data);

  String getBankName();

  String getBranchName();

  int getCityId();

  PtrClassicFrameLayout getPtr();

  ListViewDataAdapter<OpenBankBrancRsp.RecordList> getAdapter();
}
