/*
 * Shows the Find tab: a pull-to-refresh list of news content fetched through NewsFlashPresenter,
 * plus a red-point check through RedPointPresenter. initAllMembersView runs initView, initObject
 * and initListener in turn, which bind the views, create both presenters and send their first
 * requests, then wire the refresh gesture and build the list adapter. Presenter callbacks stop the
 * refresh spinner and either feed data to the adapter or show the empty-state image. Click
 * callbacks from the adapter open web, list or image screens depending on the item, and a positive
 * red-point result marks HomeFragment unread and asks MainActivity to show its dot.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.home.model.RedPointStateRsp;
import com.ellezo.pratt.home.presenter.NewsFlashPresenter;
import com.ellezo.pratt.home.presenter.RedPointPresenter;
import com.ellezo.pratt.product.view.PreviewImageForDaySignActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.util.ArrayList;

/**
 * 首页热点资讯
 */
@SensorsDataFragmentTitle(title = "发现")
public class FindFragment extends BaseFragment
        implements NewsFlashSwipListViewAdapter.OnNewsFlashClickListener, INewsFlashView,
        RedPointPresenter.OnSuccessRedPointState {

    private SwipeRefreshLayout mPtrFrame;


    private NewsFlashPresenter mPresenter;
    /**
     * Public, and created in initListener after the first news request has been sent;
     * onSuccessGetNewsFlash passes non-empty results to it.
     */
    public NewsFlashSwipListViewAdapter mAdapter;
    private RedPointPresenter mRedPointPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
    }

    private RelativeLayout mRlRoot;
    private ImageView ivNodata;

    private void initView() {
        mRlRoot = mRootView.findViewById(R.id.rl_root_news);
        mPtrFrame = mRootView.findViewById(R.id.ptr_frame_news);
        ivNodata = mRootView.findViewById(R.id.iv_nodata);
        initObject();
    }

    private void initObject() {
        mPresenter = new NewsFlashPresenter(mContext, this);


        mRedPointPresenter = new RedPointPresenter(mContext);
        // Registers this fragment for the result before requesting, so the reply reaches
        // onSuccessRedPointState.
        mRedPointPresenter.setOnSuccessRedPointState(this);
        mRedPointPresenter.getRedPointState();


        mPresenter.attachView(this);
        mPresenter.getNewsFlashIndex();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initObject has built the presenter, hence the null check;
        // each time the tab becomes visible, the red-point state is refreshed.
        if (isVisibleToUser && mRedPointPresenter != null) {
            mRedPointPresenter.updateRedPointState();
        }
    }

    private void initListener() {
        mPtrFrame
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull notifies the adapter, asks for the news index again and then
                        // pauses the adapter; the reply's callback clears the spinner.
                        if (mAdapter != null)
                            mAdapter.onRefreshBegin();
                        if (mPresenter != null) {
                            mPresenter.getNewsFlashIndex();
                        }

                        mAdapter.onPause();
                    }
                });
        mAdapter = new NewsFlashSwipListViewAdapter((Activity) mContext);
        mAdapter.setRootView(mRlRoot);
        // This fragment becomes the adapter's click listener, which is how the click methods below
        // get called.
        mAdapter.setOnNoticeItemClickListener(this);
    }


    @Override
    public void onSuccessGetNewsFlash(ArrayList<NewsFlashRsp.NewsFlashRspData> rspDataList) {
        // The spinner is cleared on every reply, whether or not the list has data.
        mPtrFrame.setRefreshing(false);
        // Null or empty data shows the no-data image and leaves the adapter's current contents
        // untouched.
        if (rspDataList != null && rspDataList.size() != 0) {
            ivNodata.setVisibility(View.GONE);
            mAdapter.onLoadServiceNewSuccess(rspDataList);
        } else {
            ivNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorGetNewsFlash() {
        // Errors only stop the spinner; existing content and the no-data image stay as they were.
        mPtrFrame.setRefreshing(false);
    }

    @Override
    public void onHotImgClick(int position, ArrayList<NewsFlashRsp.NewsFlashRspData> list) {
        NewsFlashRsp.NewsFlashRspData newsFlashRspData = list.get(position);
        // Items without an action URL do nothing; otherwise the web screen gets the URL and
        // article name as extras.
        if (!TextUtils.isEmpty(newsFlashRspData.getActionUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", newsFlashRspData.getActionUrl());
            intent.putExtra("weburl_article_name", newsFlashRspData.getArticleName());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
    }

    @Override
    public void onHotParentClick(View view, String title) {
        // Opens the hot activities list, titled with the section title passed in.
        Intent intent = new Intent(mContext, HotActivitiesListActivity.class);
        intent.putExtra("TITLE", title);
        IntentUtils.startNewActivityWithData((Activity) mContext, intent);
    }

    @Override
    public void onMiddleContentImgClick(View item, int position, NewsFlashRsp.NewsFlashRspData rspData) {
        // flag picks the destination: 1 opens the category news list when a category id exists, 2
        // opens the daily sign image preview with no extras, 3 opens the web view with the jump
        // URL; any other value does nothing.
        if (rspData.getFlag() == 1) {
            if (!TextUtils.isEmpty(rspData.getCategoryId())) {
                Intent intent = new Intent(mContext, NewsFlashListActivity.class);
                intent.putExtra("article_id", rspData.getCategoryId());
                intent.putExtra("TITLE", rspData.getCategoryName());
                IntentUtils.startNewActivityWithData((Activity) mContext, intent);

            }
        } else if (rspData.getFlag() == 2) {
            Intent intent = new Intent(mContext, PreviewImageForDaySignActivity.class);
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);

        } else if (rspData.getFlag() == 3) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", rspData.getJumpUrl());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);

        }

    }

    @Override
    public void onRecommendImgClick(View view, ArrayList<NewsFlashRsp.NewsFlashRspData> list) {
        // Only the first entry of the list is used for this click.
        if (list != null && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getActionUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", list.get(0).getActionUrl());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
    }


    @Override
    public void onBottomListItemClick(AdapterView<?> parent, View view, int position, long id, ArrayList<NewsFlashRsp.NewsFlashRspData> list) {
        // position indexes the same list the adapter passed in; entries with an empty URL are
        // ignored.
        if (list != null && list.get(position) != null && !TextUtils.isEmpty(list.get(position).getActionUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", list.get(position).getActionUrl());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
    }

    @Override
    public void onSuccessRedPointState(RedPointStateRsp.RedPointStateRspData rspData) {
        // Only showRed equal to 1 acts, and other values leave the flag and dot unchanged. isRead
        // is set whatever the host is; the dot is shown only when the context is a MainActivity.
        if (rspData != null && rspData.getShowRed() == 1) {
            HomeFragment.isRead = false;
            if (mContext instanceof MainActivity) {
                MainActivity activity = (MainActivity) mContext;
                activity.showRedPoint();
            }

        }
    }
}
