/*
 * Declares what a message list screen must provide: its pull-to-refresh frame, an integer list
 * type and the list adapter. It also declares callbacks for prompt settings, loaded records and a
 * status-update result, and for the no-more, no-network and single-page states.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.MessageCenterListRsp;
import com.ellezo.pratt.mine.model.UpdateMessageStatusByTypeRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public interface IMessageCenterView extends BaseView {
    PtrClassicFrameLayout getPtr();
    int getListType();
    ListViewDataAdapter<MessageCenterListRsp.RecordList> getAdapter();
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data);
    void onSuccessGetMessageCenterList(ArrayList<MessageCenterListRsp.RecordList> recordList);
    void showNoMoreView();
    void showNoNetWorkView();
    void showOnePageView();
    void onSuccessUpdateMessageStatus(UpdateMessageStatusByTypeRsp.UpdateMessageStatusByTypeRspData data);
}
