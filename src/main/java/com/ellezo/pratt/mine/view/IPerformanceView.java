/*
 * Declares accessors for two count text views, their layouts, a performance layout and a customer
 * list adapter, plus refershData, which takes a position index.
 */
package com.ellezo.pratt.mine.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.CustomerRsp;

import in.srain.cube.views.list.ListViewDataAdapter;

public interface IPerformanceView extends BaseView{
    TextView getItCountView();
    LinearLayout getItLlView();
    TextView getRtCountView();
    LinearLayout getRtLlView();
    ListViewDataAdapter<CustomerRsp.CustomerRspData> getAdapter();
    LinearLayout getPerformanceLlView();
    void refershData(int pos);
}
