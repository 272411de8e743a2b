/*
 * Loads a paged exchange list 15 records at a time into the view's adapter, tracking the next page
 * in pageIndex. Each success reaches refershData, which clears the adapter on page 1, appends the
 * records and advances pageIndex only when the page was not empty. The same callback picks the
 * one-page, empty or no-more view from the page counts. getNoUseIntegration caches its data for
 * getRspData, and getPromptSettings forwards prompt settings to the view.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.view.IExchangeIntegralListView;
import com.ellezo.pratt.integra.model.ExchangeIntegralListReqData;
import com.ellezo.pratt.integra.model.ExchangeIntegralListRsp;
import com.ellezo.pratt.integra.model.NoUseIntegralRsp;
import com.ellezo.pratt.product.model.ExchangeIntegralListModel;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ExchangeIntegralListPresenter extends BasePresenter<IExchangeIntegralListView> {

    private Context mContext;
    private IExchangeIntegralListView mView;
    private ExchangeIntegralListModel mModel;
    /**
     * Next page to request, starting at 1. Because the field is public, callers can set it back to
     * 1, which makes the next success clear the adapter before adding rows.
     */
    public int pageIndex = 1;
    private NoUseIntegralRsp.NoUseIntegralRspData rspData;

    public ExchangeIntegralListPresenter(Context context, IExchangeIntegralListView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new ExchangeIntegralListModel();
    }

    /**
     * 积分兑换列表
     */
    public void getExchangeIntegralList() {

        // With no network, the request is skipped and the no-network view is shown. pageIndex is
        // left unchanged.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }

        BaseReq baseReq = new BaseReq();
        ExchangeIntegralListReqData body = new ExchangeIntegralListReqData();
        // This page size of 15 is also the limit used by the last-page check in onSuccess.
        body.setPageSize(15);
        body.setPageIndex(pageIndex);
        baseReq.setBody(body);
        mModel.getExchangeIntegralList(baseReq, new AbsCallBack() {

            @Override
            public void onSuccess(Object obj) {

                mView.getPtr().refreshComplete();
                mView.showSuccessView();
                ExchangeIntegralListRsp exchangeIntegralListRsp = (ExchangeIntegralListRsp) obj;
                ExchangeIntegralListRsp.ExchangeIntegralListRspData data = exchangeIntegralListRsp.getData();

                // A null payload or record list ends handling after refreshComplete and the
                // success view. The adapter and pageIndex are left as they were.
                if (data == null || data.getRecordList() == null) {
                    return;
                }

                if (data.getTotalPage() <= 1) {
                    mView.showOnePageView();
                }

                // An empty page after the first means the end was reached. Example: pageIndex 3
                // with zero records shows the no-more view and a toast, then returns before
                // refershData, so pageIndex stays 3.
                if (pageIndex > 1 && data.getRecordList().size() == 0) {
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }

                // An empty first page shows the empty view but still passes through refershData,
                // which clears the adapter. pageIndex stays at 1.
                if (data.getRecordList().size() == 0) {
                    mView.showEmptyView();
                }

                refershData(data.getRecordList());
                mView.onSuccessGetHotList(data.getRecordList());

                //如果显示的数据等已经到了最后一页或者数据刚好没有超过15条，标明已经没有更多数据了
                if (data.getTotalPage() == data.getPageNum() && data.getRecordList().size() <= 15) {
                    // Example: totalPage 2, pageNum 2 and 7 records shows the no-more view. On
                    // page 1 of 2 the view stays loadable.
                    mView.showNoMoreView();
                }
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                // On failure pageIndex is not advanced, so a retry requests the same page.
                mView.getPtr().refreshComplete();
                mView.showFaildView();
            }
        });
    }

    /**
     * 不可用积分
     */
    public void getNoUseIntegration() {

        // The request carries no body.
        BaseReq baseReq = new BaseReq();

        mModel.getNoUseIntegration(baseReq, new AbsCallBack() {

            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

                NoUseIntegralRsp noUseIntegralRsp = (NoUseIntegralRsp) object;
                // Cached so getRspData can return it later. It stays null until the first success.
                rspData = noUseIntegralRsp.getData();

                mView.onSuccessGetNoUseIntegral(noUseIntegralRsp.getData());

            }
        });
    }


    /**
     * Example: pageIndex 1 with 15 records clears the adapter, adds 15 and moves pageIndex to 2.
     * pageIndex 2 with 4 records appends them and moves to 3.
     */
    private void refershData(ArrayList<ExchangeIntegralListRsp.RecordList> recordList) {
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

    public NoUseIntegralRsp.NoUseIntegralRspData getRspData() {
        return rspData;
    }

    /**
     * @Description 获取是否提示
     */
    public void getPromptSettings() {
        // Sends a bodiless request and forwards the response data to the view. Errors are ignored.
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
