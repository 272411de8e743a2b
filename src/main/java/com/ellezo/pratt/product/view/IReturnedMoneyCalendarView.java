package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.RepayCalendarDetailRsp;
import com.ellezo.pratt.product.model.RepayCalendarSumRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 到期返款中日历统计所需要的view
 */

public interface IReturnedMoneyCalendarView extends BaseView {
    /**
     *得到PTR上拉下来的控件
     */
    PtrFrameLayout getPtr();


    /**
     *请求详情中的适配器
     */
    ListViewDataAdapter<RepayCalendarDetailRsp.RecordList> getAdapter();

    /**
     * 请求详情返回的结果
     */
    void onSuccessGetRepayCalendarDetail(RepayCalendarDetailRsp.RepayCalendarDetailRspData repayCalendarDetailRspData);

    /**
     * 请求统计返回的结果
     */
    void onSuccessGetRepayCalendarSum(RepayCalendarSumRsp.RepayCalendarSumRspData repayCalendarSumRspData);




    /**
     * 请求详情所需要的日期参数
     */
    String getRepayDate();

    /**
     * 请求统计所需要的年月
     */
    String getYearAndMonth();


}
