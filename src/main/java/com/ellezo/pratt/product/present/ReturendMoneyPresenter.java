/*
 * Loads the paged return-plan list for one tab and month, plus the month summary and the prompt
 * settings. getRepayList checks the network first, then requests page pageIndex with 15 rows. The
 * reply passes through a fixed chain of view states before refersh merges the rows into the
 * adapter. refersh clears the list on page 1 and advances pageIndex only for non-empty results.
 * getReturnPlanData and getPromptSettings ignore errors and pass data straight to the view.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.ReturnMoneyModel;
import com.ellezo.pratt.product.model.ReturnPlanReqData;
import com.ellezo.pratt.product.model.ReturnPlanRsp;
import com.ellezo.pratt.product.model.ReturnPlanSumReqData;
import com.ellezo.pratt.product.model.ReturnPlanSumRsp;
import com.ellezo.pratt.product.view.IReturnedMoneyView;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ReturendMoneyPresenter extends BasePresenter<IReturnedMoneyView> {
    /**
     * Next page to request, counting from 1. Values below 2 make refersh replace the adapter list.
     */
    public int pageIndex = 1;
    private IReturnedMoneyView mView;
    private ReturnMoneyModel mModel;
    private Context mContext;


    public ReturendMoneyPresenter(Context context, IReturnedMoneyView view) {
        mView = view;
        this.mContext = context;
        mModel = new ReturnMoneyModel();
    }

    public void getRepayList() {
        // With no network it shows the no-network view and returns before any request is built.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }

        BaseReq req = new BaseReq();
        ReturnPlanReqData data = new ReturnPlanReqData();
        data.setPageIndex(pageIndex);
        data.setPageSize(15);
        // Tabs are numbered from 0 but the request type from 1, so tab 0 sends type 1 and tab 1
        // sends type 2.
        data.setType(mView.getFrafmentIndex() + 1);
        data.setYear(mView.getYear());
        data.setMonth(mView.getMonth());
        req.setBody(data);
        mModel.getRepayList(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object object) {
                mView.showSuccessView();
                mView.getPtr().refreshComplete();
                ReturnPlanRsp returnPlanRsp = (ReturnPlanRsp) object;
                ReturnPlanRsp.ReturnPlanRspData rspData = returnPlanRsp.getData();
                if (rspData == null || rspData.getRecordList() == null) {
                    return;
                }
                // A total of one page or fewer lets the view hide paging for a single page.
                if (rspData.getTotalPage() <= 1) {
                    mView.showOnePageView();
                }
                // An empty page after the first means the list has run out. Returning here keeps
                // the existing rows and leaves pageIndex unchanged.
                if (pageIndex > 1 && rspData.getRecordList().size() == 0) {
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }
                // An empty first page shows the empty view with the server message. It still falls
                // through to refersh, which clears any old rows.
                if (rspData.getRecordList().size() == 0) {
                    mView.showEmptyView(returnPlanRsp.getMsg());
                }
                refersh(rspData.getRecordList());
                mView.onSuccess(rspData.getRecordList());
                // When the server's page number equals its total page count, the footer switches
                // to no-more.
                if (rspData.getTotalPage() == rspData.getPageNum()) {
                    if (rspData.getRecordList().size() <= 15) {
                        mView.showNoMoreView();
                    }
                }
            }
        });
    }

    public void refersh(ArrayList<ReturnPlanRsp.RecordList> recordList) {
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        // Example: page 1 returns 15 rows and pageIndex becomes 2. An empty reply leaves pageIndex
        // where it was.
        if (recordList.size() != 0) {
            pageIndex++;
        }
    }

    /**
     * 回款日历页面信息
     */
    public void getReturnPlanData() {
        BaseReq req = new BaseReq();
        ReturnPlanSumReqData data = new ReturnPlanSumReqData();
        data.setYear(mView.getYear());
        data.setMonth(mView.getMonth());
        req.setBody(data);
        mModel.getRepaySum(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                ReturnPlanSumRsp rsp = (ReturnPlanSumRsp) object;
                mView.onSuccessUserInfo(rsp.getData());
            }
        });
    }

    /**
     * Sends a request with no body fields. Failures are ignored.
     */
    public void getPromptSettings() {
        mModel.getPromptSettings(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                PromptSettingRsp rsp = (PromptSettingRsp) object;
                mView.onSuccessGetPromptSettings(rsp.getData());
            }
        });
    }
}
