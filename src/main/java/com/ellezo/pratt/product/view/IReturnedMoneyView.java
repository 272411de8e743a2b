package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.ReturnPlanRsp;
import com.ellezo.pratt.product.model.ReturnPlanSumRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 到期返款中列表的view
 */

public interface IReturnedMoneyView extends BaseView{

    /**
     * 片段的索引
     */
    int getFrafmentIndex();

    /**
     * 得到年数
     * @return 年
     */
    String getYear();

    /**
     * 得到月数
     * @return 月
     */
    String getMonth();

    /**
     * PTR
     */
    PtrClassicFrameLayout getPtr();

    /**
     * 适配器
     */
    ListViewDataAdapter<ReturnPlanRsp.RecordList> getAdapter();

    /**
     * 数据成功后返回数据给页面
     * @param recordLists
     */
    void onSuccess(ArrayList<ReturnPlanRsp.RecordList> recordLists);


    /**
     * 得到数量成功后返回
     * @param returnPlanSumRspData
     */
    void onSuccessUserInfo(ReturnPlanSumRsp.ReturnPlanSumRspData returnPlanSumRspData);

    /**
     * 数据获取失败后展示
     */
    void showNoNetWorkView();
    /**
     * 数据获取结束
     */
    void showNoMoreView();
    /**
     * 一页展示不下
     */
    void showOnePageView();

    /**
     * 得到设置状态成功
     * @param promptSettingRspData
     */
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData promptSettingRspData);
}
