/*
 * Declares a no-argument refershData hook and access to the adapter holding
 * ReceiveCommissionRsp.RspData rows.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.ReceiveCommissionRsp;

import in.srain.cube.views.list.ListViewDataAdapter;

public interface IReceiveCommissionView extends BaseView {
    void refershData();
    ListViewDataAdapter<ReceiveCommissionRsp.RspData> getAdapter();
}
