/*
 * Loads a paged points record list, 15 per page, into the view's adapter. Each request carries a
 * flag taken from the view's current fragment. pageIndex tracks the next page. refershData clears
 * the adapter on page 1, appends the records and advances pageIndex only for a non-empty page,
 * while onSuccess picks the one-page, empty or no-more view from the page counts.
 * getIntegrationInOutSum and getPromptSettings each send a bodiless request and forward the
 * response data to the view.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.IntegralDetialModel;
import com.ellezo.pratt.integra.model.IntegralDetialReqData;
import com.ellezo.pratt.integra.model.IntegralDetialRsp;
import com.ellezo.pratt.integra.model.IntegralDetialTotalRsp;
import com.ellezo.pratt.integra.view.IIntegralDetialView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class IntegralDetialPresenter extends BasePresenter<IIntegralDetialView> {

    private Context mContext;
    private IIntegralDetialView mView;
    private IntegralDetialModel mModel;
    /**
     * Next page to request, starting at 1. It is a single counter, not one per fragment flag, and
     * being public it can be set back to 1 so the next success clears the adapter.
     */
    public int pageIndex = 1;

    public IntegralDetialPresenter(Context context, IIntegralDetialView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new IntegralDetialModel();
    }

    /**
     * 积分明细
     */
    public void getIntegrationRecordDetail() {
        // With no network, the request is skipped and the no-network view is shown. pageIndex is
        // left unchanged.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }
        BaseReq baseReq = new BaseReq();
        IntegralDetialReqData body = new IntegralDetialReqData();
        body.setPageSize(15);
        body.setPageIndex(pageIndex);
        // The flag is the fragment index plus one. For example, fragment 0 sends flag 1 and
        // fragment 2 sends flag 3.
        body.setFlag(mView.getCurrentFragmentIndex() + 1);
        baseReq.setBody(body);
        mModel.getIntegrationRecordDetail(baseReq, new AbsCallBack() {

            @Override
            public void onSuccess(Object obj) {

                mView.getPtr().refreshComplete();
                mView.showSuccessView();
                IntegralDetialRsp rspData = (IntegralDetialRsp) obj;
                IntegralDetialRsp.IntegralDetialRspData data = rspData.getData();

                // A null payload or record list returns after refreshComplete and the success
                // view. The adapter and pageIndex are left untouched.
                if (data == null || data.getRecordList() == null) {
                    return;
                }

                if (data.getTotalPage() <= 1) {
                    mView.showOnePageView();
                }

                // Example: pageIndex 2 with zero records shows the no-more view and a toast, then
                // returns before refershData, so pageIndex stays 2.
                if (pageIndex > 1 && data.getRecordList().size() == 0) {
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }

                // An empty first page shows the empty view and still goes through refershData,
                // which clears the adapter.
                if (data.getRecordList().size() == 0) {
                    mView.showEmptyView();
                }

                refershData(data.getRecordList());
                // Unlike the exchange list, the whole data object goes to the view, not only the
                // records.
                mView.onSuccessGetHotList(data);

                //如果显示的数据等已经到了最后一页或者数据刚好没有超过15条，标明已经没有更多数据了
                if (data.getTotalPage() == data.getPageNum() && data.getRecordList().size() <= 15) {
                    // Example: totalPage 3, pageNum 3 and 10 records shows the no-more view.
                    mView.showNoMoreView();
                }
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                // pageIndex is not advanced on failure, so a retry asks for the same page.
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
        });
    }

    /**
     * 获取用户积分总和
     */
    public void getIntegrationInOutSum() {

        BaseReq baseReq = new BaseReq();
        mModel.getIntegrationInOutSum(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

                IntegralDetialTotalRsp integralDetialTotalRsp = (IntegralDetialTotalRsp) object;
                // Error responses are ignored. On success the sum data is forwarded unchanged.
                mView.onSuccessGetIntegralSum(integralDetialTotalRsp.getData());
            }
        });
    }

    /**
     * Example: pageIndex 1 with 15 records clears the adapter, adds them and moves to 2. A later
     * empty page appends nothing and leaves pageIndex where it is.
     */
    private void refershData(ArrayList<IntegralDetialRsp.RecordList> recordList) {
        if (pageIndex == 1) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        mView.getPtr().refreshComplete();

        if (recordList.size() != 0) {
            pageIndex++;
        }
    }

    /**
     * @Description 获取是否提示
     */
    public void getPromptSettings() {
        // Errors are ignored. Only a successful response reaches the view.
        mModel.getPromptSettings(new BaseReq(), new AbsCallBack() {


            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                PromptSettingRsp promptSettingRsp = (PromptSettingRsp) object;
                mView.onSuccessGetPromptSettings(promptSettingRsp.getData());
            }
        });
    }
}
