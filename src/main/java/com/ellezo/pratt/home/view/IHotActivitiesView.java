/*
 * View contract for the paged list whose rows HotActivitiesViewHolder renders. It declares
 * paging-state screens, callbacks for a page of records and prompt settings, and getters for the
 * refresh frame and the adapter holding those records.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.HotActivitiesRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public interface IHotActivitiesView extends BaseView{
    void showOnePageView();
    void showNoMoreView();
    void showNoNetWorkView();
    void onSuccessGetHotList(ArrayList<HotActivitiesRsp.HotActivitiesRspData.RecordList> recordLists);
    PtrClassicFrameLayout getPtr();
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData promptSettingRspData);
    ListViewDataAdapter<HotActivitiesRsp.HotActivitiesRspData.RecordList> getAdapter();
}
