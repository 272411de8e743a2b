package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.IntegralDetialRsp;
import com.ellezo.pratt.integra.model.IntegralDetialTotalRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 类描述：全部积分记录页面view接口
 */
public interface IIntegralDetialView extends BaseView {

    /**
     * 更新上方数据
     * @param integralSumData
     */
    void onSuccessGetIntegralSum(IntegralDetialTotalRsp.IntegralDetialTotalRspData integralSumData);
    /**
     * 成功获取分页数据,加载数据
     * @param rspData
     */
    void onSuccessGetHotList(IntegralDetialRsp.IntegralDetialRspData rspData);

    /**
     * 获取当前Fragment在viewPager中的位置
     * @return
     */
    int getCurrentFragmentIndex();

    /**
     * 获取刷新控件
     * @return
     */
    PtrClassicFrameLayout getPtr();

    /**
     * 获取Adapter
     * @return
     */
    ListViewDataAdapter<IntegralDetialRsp.RecordList> getAdapter();

    /**
     * 显示没有更多数据
     */
    void showNoMoreView();

    /**
     * 显示网络错误view
     */
    void showNoNetWorkView();

    /**
     * 显示只有一页数据的情况
     */
    void showOnePageView();

    /**
     * 成功获取我的积分提示话
     * @param promptSettingData
     */
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData promptSettingData);

}
