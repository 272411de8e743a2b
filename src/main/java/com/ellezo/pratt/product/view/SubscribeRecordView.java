/*
 * Callbacks and accessors for the subscription record list view: results such as a cancelled
 * order, prompt settings or a loaded record list arrive through the on-methods, while the getters
 * hand out the view's tab index, list adapter and pull-to-refresh layout so the caller can fill
 * and refresh the list.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 认购记录列表视图接口
 */
public interface SubscribeRecordView extends BaseView {

    void onCancleOrderSuccess();

    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData promptSettingRspData);

    void onSuccessGetRecordList(ArrayList<SubRecordRsp.RecordList> recordLists);

    int getFrafmentIndex();

    ListViewDataAdapter<SubRecordRsp.RecordList> getAdapter();

    PtrClassicFrameLayout getPtr();

    void showNoMoreView();

    void showOnePageView();

    void showNoNetWorkView();
}
