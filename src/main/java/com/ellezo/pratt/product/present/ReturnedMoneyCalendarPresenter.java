/*
 * Backs the return-calendar detail page with two independent requests: a month summary and a paged
 * detail list of 15 rows. dateType selects whether the list is filtered by the whole month or by
 * one repay date from the view. refershData clears the adapter on page 1, appends each page, and
 * advances pageIndex only for non-empty pages. Switching filters needs pageIndex set back to 1,
 * otherwise the next reply is appended to the old rows.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.RepayCalendarDetailRepData;
import com.ellezo.pratt.product.model.RepayCalendarDetailRsp;
import com.ellezo.pratt.product.model.RepayCalendarSumRepData;
import com.ellezo.pratt.product.model.RepayCalendarSumRsp;
import com.ellezo.pratt.product.model.ReturnedMoneyCalendarModel;
import com.ellezo.pratt.product.view.IReturnedMoneyCalendarView;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 回报日历二级页面
 */
public class ReturnedMoneyCalendarPresenter extends BasePresenter<IReturnedMoneyCalendarView> {
    private IReturnedMoneyCalendarView mView;
    private Context mContext;
    private ReturnedMoneyCalendarModel mModel;
    /**
     * Next detail page to request, counting from 1.
     */
    public int pageIndex = 1;
    //标签日期切换
    public int dateType = 1;

    public ReturnedMoneyCalendarPresenter(Context mContext, IReturnedMoneyCalendarView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mModel = new ReturnedMoneyCalendarModel();
    }

    /**
     * 查询回款日历页面回款总额和笔数
     */
    public void getRepayCalendarSum() {
        BaseReq req = new BaseReq();
        RepayCalendarSumRepData data = new RepayCalendarSumRepData();
        data.setYearAndMonth(mView.getYearAndMonth());
        req.setBody(data);
        // A null data part or a failure leaves the summary untouched, because both paths return
        // without calling the view.
        mModel.getRepayCalendarSum(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                RepayCalendarSumRsp rsp = (RepayCalendarSumRsp) object;
                RepayCalendarSumRsp.RepayCalendarSumRspData rspData = rsp.getData();
                if (rspData == null) return;
                mView.onSuccessGetRepayCalendarSum(rspData);

            }

            @Override
            public void onErrors(@Nullable Throwable e) {
            }
        });
    }

    /**
     * 查询回款详情列表
     */
    public void getRepayCalendarDetail() {
        // Only one of year-month or repay date is set in the request, chosen by dateType.
        BaseReq req = new BaseReq();
        RepayCalendarDetailRepData data = new RepayCalendarDetailRepData();
        data.setPageSize(15);
        data.setPageIndex(pageIndex);
        if (1 == dateType) {
            data.setYearAndMonth(mView.getYearAndMonth());
        } else {
            data.setRepayDate(mView.getRepayDate());
        }
        req.setBody(data);
        mModel.getRepayCalendarDetail(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                mView.showSuccessView();
                // Ends the refresh indicator before any early return, so empty or null replies
                // still stop it.
                mView.getPtr().refreshComplete();
                RepayCalendarDetailRsp rsp = (RepayCalendarDetailRsp) object;
                RepayCalendarDetailRsp.RepayCalendarDetailRspData rspData = rsp.getData();
                if (rspData == null || rspData.getRecordList() == null) return;
                //数据翻到最后一页
                if (pageIndex > 1 && rspData.getRecordList().size() == 0) {
                    // Returning before refershData keeps the rows already shown and leaves
                    // pageIndex unchanged.
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }
                // An empty first page shows the empty view, yet refershData still runs and clears
                // old rows. Only a non-empty page passes the whole response data to the view.
                if (rspData.getRecordList().size() == 0) {
                    mView.showEmptyView(rsp.getMsg());
                } else {
                    mView.onSuccessGetRepayCalendarDetail(rspData);
                }
                refershData(rspData.getRecordList());
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refershData(ArrayList<RepayCalendarDetailRsp.RecordList> recordList) {
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        // Example: page 1 returns 15 rows and pageIndex becomes 2. An empty first page leaves
        // pageIndex at 1.
        if (recordList.size() != 0) {
            pageIndex++;
        }
    }
}
