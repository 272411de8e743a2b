/*
 * View contract for a paged exchange-record list, extending BaseView with paging-state screens and
 * result callbacks for records, prompt settings and unused-integral data. It also has getters that
 * hand out the refresh frame and the list adapter.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.ExchangeIntegralListRsp;
import com.ellezo.pratt.integra.model.NoUseIntegralRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public interface IExchangeIntegralListView extends BaseView{
    void showOnePageView();
    void showNoMoreView();
    void showNoNetWorkView();
    void onSuccessGetHotList(ArrayList<ExchangeIntegralListRsp.RecordList> recordLists);
    /**
     * Exposed so the caller can drive the pull-to-refresh frame directly.
     */
    PtrClassicFrameLayout getPtr();
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData promptSettingRspData);
    ListViewDataAdapter<ExchangeIntegralListRsp.RecordList> getAdapter();
    void onSuccessGetNoUseIntegral(NoUseIntegralRsp.NoUseIntegralRspData data);
}
