/*
 * Declares what a deal-record list screen must provide: its list adapter, pull-to-refresh frame
 * and an interval string. It also declares callbacks for loaded records, prompt settings and
 * errors, and for the no-more, no-network and single-page states.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.DealRecordRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public interface IDealRecordView extends BaseView {
    ListViewDataAdapter<DealRecordRsp.RecordList> getAdapter();
    String getInterval();
    PtrClassicFrameLayout getPtr();
    void onSuccessGetDealRecordList(ArrayList<DealRecordRsp.RecordList> recordList);
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data);
    void showNoMoreView();
    void showNoNetWorkView();
    void showOnePageView();
    void onError(Throwable tr);
}
