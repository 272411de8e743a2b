/*
 * Loads the paged hot-activities list into the view's adapter and fetches prompt settings.
 * pageIndex is public shared state: getHotMoreList sends it as the page number, and refershData
 * advances it only after a non-empty page, so the next call asks for the following page. Each
 * completed request stops the pull-to-refresh control, whether it succeeds or fails. The response
 * decides whether the view shows its one-page, empty, no-more or failed state.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.HotActivitiesRsp;
import com.ellezo.pratt.home.view.IHotActivitiesView;
import com.ellezo.pratt.product.model.HotActivitiesListModel;
import com.ellezo.pratt.product.model.HotActivitiesListReqData;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @ Description: 热门页
 */

public class HotActivitiesPresenter extends BasePresenter<IHotActivitiesView> {
    private Context mContext;
    private IHotActivitiesView mView;
    private HotActivitiesListModel mModel;
    /**
     * 1-based number of the next page to request. Any value below 2 makes the next successful
     * response replace the adapter list instead of appending to it.
     */
    public int pageIndex = 1;

    public HotActivitiesPresenter(Context context, IHotActivitiesView IHotActivitiesView) {
        mContext = context;
        mView = IHotActivitiesView;
        mModel = new HotActivitiesListModel();
    }

    /**
     * 热门全部页根据状态加载列表
     *
     * @param hotStatus
     */
    public void getHotMoreList(final int hotStatus) {
        //判断有没有网络
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            // With no network the request is never sent, and pageIndex and the adapter stay
            // unchanged.
            mView.showNoNetWorkView();
            return;
        }

        BaseReq req = new BaseReq();
        HotActivitiesListReqData data = new HotActivitiesListReqData();
        data.setPageSize(15);
        data.setPageIndex(pageIndex);
        data.setHotStatus(hotStatus);
        // Only hot status 3 adds product source 2. Other statuses send no source.
        if (hotStatus == 3) {
            data.setProductSource(2);
        }
        req.setBody(data);
        mModel.getHotMoreList(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The refresh stops and the success layout shows before the null checks. A null
                // data object therefore still ends the refresh but leaves the list untouched.
                mView.getPtr().refreshComplete();//刷新完成
                //显示成功状态布局
                mView.showSuccessView();
                HotActivitiesRsp.HotActivitiesRspData rspData = ((HotActivitiesRsp) obj).getData();
                if (rspData == null || rspData.getRecordList() == null) {
                    return;
                }

                //根据总页数给出显示页面
                if (rspData.getTotalPage() <= 1) {
                    mView.showOnePageView();
                }
                //判断加载更多后没有啥新数据，显示暂无更多数据
                if (pageIndex > 1 && rspData.getRecordList().size() == 0) {
                    //刷新adapter，显示暂无更多数据
                    mView.showNoMoreView();
                    //吐司显示
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }
                //判断从接口请求的第一页数据的长度如果为0，显示暂无待投资项目
                if (rspData.getRecordList().size() == 0) {
                    mView.showEmptyView();
                }
                //设置数据
                refershData(rspData.getRecordList());
                // The view receives just this page's records, while the adapter holds the
                // accumulated list.
                mView.onSuccessGetHotList(rspData.getRecordList());
                //判断总页数
                if (rspData.getTotalPage() == rspData.getPageNum() && rspData.getRecordList().size() <= 15) {//显示暂无更多数据
                    //刷新adapter，显示暂无更多数据
                    mView.showNoMoreView();
                }
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                //当用户刷新失败后，需要让控件停止刷新
                mView.getPtr().refreshComplete();
                //当请求失败后，显示失败页面
                mView.showFaildView();
            }
        });
    }

    private void refershData(ArrayList<HotActivitiesRsp.HotActivitiesRspData.RecordList> recordList) {
        //当分页的页数不大于1时，则说明是当前是刚刚进入界面，或者用户刷新了，这个时候不需要增加数据，只需要清空数据并重新加入数据
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        //将数据添加到adapter中
        mView.getAdapter().getDataList().addAll(recordList);
        //刷新列表
        mView.getAdapter().notifyDataSetChanged();
        //分页页数只有在请求成功的时候在改变
        if (recordList.size() != 0) {
            pageIndex++;
        }
    }

    /**
     * 获取提示设置，需要请求数据
     */
    public void getPromptSettings() {
        BaseReq baseReq = new BaseReq();
        // Prompt-setting failures are not reported, so the view shows no prompt settings when the
        // call fails.
        mModel.getPromptSettings(baseReq, new AbsCallBack() {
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
