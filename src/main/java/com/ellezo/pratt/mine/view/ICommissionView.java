/*
 * Package-private contract for a commission page: summary count and layout views, the list
 * adapter, and refershData to reload a position, like ICustomerView minus the description getters.
 */
package com.ellezo.pratt.mine.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.CustomerRsp;

import in.srain.cube.views.list.ListViewDataAdapter;

interface ICommissionView extends BaseView {

    TextView getRtCountView();

    TextView getItCountView();

    LinearLayout getItLlView();

    LinearLayout getRtLlView();

    LinearLayout getPerformanceLlView();

    ListViewDataAdapter<CustomerRsp.CustomerRspData> getAdapter();

    void refershData(int curPos);
}
