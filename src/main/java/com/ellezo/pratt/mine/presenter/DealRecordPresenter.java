/*
 * Pages through the deal record list. getDealRecord checks the network, then requests the page in
 * pageIndex with page size 15 and the view's interval. On success it updates the view's state and
 * merges rows through refershData, which advances pageIndex when a page is not empty. pageIndex is
 * public and is only incremented here, so starting over means setting it from outside.
 * getPromptSettings separately loads the prompt settings for the view.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.DealRecordModel;
import com.ellezo.pratt.mine.model.DealRecordReqData;
import com.ellezo.pratt.mine.model.DealRecordRsp;
import com.ellezo.pratt.mine.view.IDealRecordView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class DealRecordPresenter extends BasePresenter<IDealRecordView> {

    private IDealRecordView mView;
    private Context mContext;
    private DealRecordModel mModel;
    public int pageIndex = 0;


    public DealRecordPresenter(Context context, IDealRecordView mView) {
        this.mContext = context;
        this.mView = mView;
        mModel = new DealRecordModel();
    }

    public void getDealRecord() {
        // With no network the request is skipped and the view shows its no-network state.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }
        BaseReq req = new BaseReq();
        DealRecordReqData data = new DealRecordReqData();
        data.setPageIndex(pageIndex);
        data.setPageSize(15);
        data.setInterval(mView.getInterval());
        req.setBody(data);
        mModel.getDealRecord(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.getPtr().refreshComplete();
                mView.showFaildView();
            }

            @Override
            protected void onSuccess(Object o) {
                mView.showSuccessView();
                mView.getPtr().refreshComplete();
                DealRecordRsp payLogRsp = (DealRecordRsp) o;
                DealRecordRsp.DealRecordRspData data = payLogRsp.getData();
                if (data != null && data.getRecordList() != null) {
                    // A total of one page or fewer switches on the single-page view, but
                    // processing of the rows continues.
                    if (data.getTotalPage() <= 1) {
                        //只有一页时的显示
                        mView.showOnePageView();
                    }

                    // Once pageIndex is past 1, an empty list ends paging: the no-more state and a
                    // toast are shown and the list is left untouched. With pageIndex at 0 or 1, an
                    // empty list falls through to the empty view instead.
                    if (pageIndex > 1 && data.getRecordList().size() == 0) {
                        //加载更多时没有新数据
                        mView.showNoMoreView();
                        ToastUtils.showLong(mContext, "暂无更多数据");
                        return;
                    }

                    if (data.getRecordList().size() == 0) {
                        mView.showEmptyView(payLogRsp.getMsg());
                    }

                    refershData(data.getRecordList());

                    mView.onSuccessGetDealRecordList(data.getRecordList());

                    // When totalPage equals pageNum the no-more state is shown, because the size
                    // check passes for any page of up to 15 rows.
                    if (data.getTotalPage() == data.getPageNum() && data.getRecordList().size() <= 15) {
                        mView.showNoMoreView();
                    }
                }


            }
        });
    }

    /**
     * For pageIndex 0 or 1 the adapter list is replaced; otherwise new rows are appended. For
     * example, starting at 0, the first non-empty page clears the list and sets pageIndex to 1.
     * The next page also clears (1 < 2) and sets it to 2, and only the third page appends.
     */
    private void refershData(ArrayList<DealRecordRsp.RecordList> recordList) {
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        if (recordList.size() != 0) {
            pageIndex++;
        }
    }

    public void getPromptSettings() {
        // Errors are ignored, so the view is called only when the settings arrive.
        mModel.getPromptSettings(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object o) {
                PromptSettingRsp setRsp = (PromptSettingRsp) o;
                mView.onSuccessGetPromptSettings(setRsp.getData());
            }
        });
    }
}
