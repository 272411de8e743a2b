/*
 * Contract for the intention registration record list, giving a presenter its pull-to-refresh
 * layout and adapter and receiving orders, prompt settings and state views.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.IntentionOrderListRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrFrameLayout;

public interface IProductRegistrationRecordView extends BaseView {
    /**
     * 获取ptr
     *
     * @return
     */
    PtrFrameLayout getPtr();

    /**
     * 获取adapter
     *
     * @return
     */
    ListViewDataAdapter<IntentionOrderListRsp.RecordList> getAdapter();

    /**
     * Receives the whole response object, not only its record list.
     */
    void onSuccessGetIntentionOrderList(IntentionOrderListRsp intentionOrderListRsp);

    /**
     * 没有网络的显示
     */
    void showNoNetWorkView();


    /**
     * Called when the records fit on one page.
     */
    void showOnePageView();

    /**
     * 暂无更多的显示
     */
    void showNoMoreView();

    /**
     * 成功获取提示设置
     *
     */
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data);
}
