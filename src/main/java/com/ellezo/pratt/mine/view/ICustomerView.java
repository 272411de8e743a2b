/*
 * Contract between a customer list page and CustomPresenter: header views and the list adapter
 * come from these getters, and refershData reloads a position. CustomerPagerFragment returns null
 * from getDes1 and getDes2.
 */
package com.ellezo.pratt.mine.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.CustomerRsp;

import in.srain.cube.views.list.ListViewDataAdapter;

public interface ICustomerView extends BaseView {

    TextView getRtCountView();

    TextView getItCountView();

    TextView getDes1();
    TextView getDes2();

    LinearLayout getItLlView();

    LinearLayout getRtLlView();

    LinearLayout getPerformanceLlView();

    ListViewDataAdapter<CustomerRsp.CustomerRspData> getAdapter();

    void refershData(int curPos);
}
