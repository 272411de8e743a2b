/*
 * Loads pages of the news-flash list for one category and keeps the accumulated records in
 * mRecordList, which is copied into the view's adapter. The page index and category are read from
 * the view on every call, so the view drives paging. A page index below 2 replaces the accumulated
 * records, and higher pages append to them. getRecordList returns the same list object, so callers
 * see later updates.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.NewsFlashListRsp;
import com.ellezo.pratt.home.view.INewsFlashListView;
import com.ellezo.pratt.product.model.NewsFlashListModel;
import com.ellezo.pratt.product.model.NewsFlashListRepData;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class NewsFlashListPresenter extends BasePresenter<INewsFlashListView> {
    /**
     * Accumulated records across all loaded pages. It is never reassigned, so a reference obtained
     * from getRecordList stays current.
     */
    private ArrayList<NewsFlashListRsp.NewsFlashListRspData.RecordList> mRecordList = new ArrayList<>();
    private Context mContext;
    private INewsFlashListView mView;
    private NewsFlashListModel mModel;
    private ArrayList<NewsFlashListRsp.NewsFlashListRspData.RecordList> mRecordListFromServer;

    public NewsFlashListPresenter(Context context, INewsFlashListView iNewsFlashListView) {
        mContext = context;
        mView = iNewsFlashListView;
        mModel = new NewsFlashListModel();
    }

    public void getNewsFlashList() {
        BaseReq req = new BaseReq();
        NewsFlashListRepData data = new NewsFlashListRepData();
        data.setPageSize(15);
        data.setPageIndex(mView.getPageIndex());
        data.setCategoryId(mView.getCategoryId());

        req.setBody(data);

        mModel.getNewsFlashList(req, new AbsCallBack() {


            @Override
            public void onSuccess(Object data) {
                NewsFlashListRsp rsp = (NewsFlashListRsp) data;
                mView.showSuccessView();
                // The refresh is stopped here and again inside refershData, so both the empty and
                // the filled path end it.
                mView.getPtr().refreshComplete();

                //空值处理
                if (rsp.getData() == null || rsp.getData().getRecordList() == null || rsp.getData().getRecordList().size() == 0) {
                    if (mView.getAdapter().getDataList().size() == 0) {
                        mView.showEmptyView();
                        return;
                    }
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }

                mRecordListFromServer = rsp.getData().getRecordList();
                // Example: page 1 with 15 records clears the list and then holds 15. Page 2 with
                // 15 records appends, giving 30.
                if (mView.getPageIndex() < 2) {
                    mRecordList.clear();
                }

                mRecordList.addAll(mRecordListFromServer);
                refershData();

                // The view receives the whole response only after the adapter has been updated.
                mView.onSuccessGetNewsFlashList(rsp);
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
        });

    }

    private void refershData() {
        // The adapter list is rebuilt from mRecordList rather than appended to, so it always
        // mirrors the accumulated records.
        mView.getAdapter().getDataList().clear();
        mView.getAdapter().getDataList().addAll(mRecordList);
        //刷新列表
        mView.getAdapter().notifyDataSetChanged();
        //让控件停止刷新
        mView.getPtr().refreshComplete();
    }

    public ArrayList<NewsFlashListRsp.NewsFlashListRspData.RecordList> getRecordList() {
        return mRecordList;
    }

}
