/*
 * Shows the news-flash screen: a SwipeRefreshLayout around content built by
 * NewsFlashSwipListViewAdapter, with data loaded through NewsFlashPresenter. onCreate inflates the
 * layout, creates the presenter and requests data, then installs the refresh listener and builds
 * the adapter. Results come back through onSuccessGetNewsFlash or onErrorGetNewsFlash, and both
 * stop the refresh spinner. The adapter calls back into this activity on taps, and each handler
 * opens a web page, the hot-activities list or a category article list through IntentUtils.
 */
package com.ellezo.pratt.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.home.presenter.NewsFlashPresenter;
import com.ellezo.pratt.utils.IntentUtils;

import java.util.ArrayList;

public class NewsFlashActivity extends TitleBarActivity implements NewsFlashSwipListViewAdapter.OnNewsFlashClickListener,INewsFlashView {

    /**
     * Created in initListener with this activity as its click listener and mRlRoot as its root
     * view.
     */
    public NewsFlashSwipListViewAdapter mAdapter;
    private SwipeRefreshLayout mPtrFrame;
    private NewsFlashPresenter mPresenter;
    private RelativeLayout mRlRoot;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_news_flash);
        initView();
    }

    private void initView() {
        mRlRoot = (RelativeLayout)findViewById(R.id.rl_root_news);
        mPtrFrame = (SwipeRefreshLayout) findViewById(R.id.ptr_frame_news);
        initObject();
    }

    private void initObject() {

        mPresenter = new NewsFlashPresenter(this,this);
        mPresenter.attachView(this);
        mPresenter.getNewsFlashIndex();

        initListener();
    }

    private void initListener() {
        mPtrFrame.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-issues the same index request as the first load. The adapter is told a
                // refresh has begun before the request goes out.
                if (mAdapter !=null) {
                    mAdapter.onRefreshBegin();
                }
                if (mPresenter !=null) {
                    mPresenter.getNewsFlashIndex();
                }
                mAdapter.onPause();
            }
        });
        mAdapter = new NewsFlashSwipListViewAdapter(this);
        mAdapter.setRootView(mRlRoot);
        mAdapter.setOnNoticeItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onPause();
    }


    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("发现");
    }

    @Override
    public void onSuccessGetNewsFlash(ArrayList<NewsFlashRsp.NewsFlashRspData> newsFlashRspDatas) {
        // The spinner is stopped for both empty and non-empty results. An empty result leaves the
        // adapter content and the root's visibility as they were.
        mPtrFrame.setRefreshing(false);
        if (newsFlashRspDatas == null || newsFlashRspDatas.size() == 0){
        }else {
            // The root layout is made visible only once a non-empty result arrives.
            mRlRoot.setVisibility(View.VISIBLE);
            mAdapter.onLoadServiceNewSuccess(newsFlashRspDatas);
        }
    }

    @Override
    public void onErrorGetNewsFlash() {
        // On error only the spinner stops, and whatever was shown before stays on screen.
        mPtrFrame.setRefreshing(false);
    }

    @Override
    public void onHotImgClick(int position, ArrayList<NewsFlashRsp.NewsFlashRspData> newsFlashRspDatas) {
        // position indexes the list the adapter passes in. The tap is ignored when that entry has
        // no action URL.
        NewsFlashRsp.NewsFlashRspData newsFlashRspData = newsFlashRspDatas.get(position);
        if (!TextUtils.isEmpty(newsFlashRspData.getActionUrl())){ //web
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("weburl",newsFlashRspData.getActionUrl());
            IntentUtils.startNewActivityWithData(this,intent);
        }

    }

    @Override
    public void onHotParentClick(View view, String title) {
        //点击热点活动之后，
        Intent intent = new Intent(this,HotActivitiesListActivity.class);
        // The tapped section's title is passed under "TITLE" for the next screen's title bar.
        intent.putExtra("TITLE",title);
        IntentUtils.startNewActivityWithData(this,intent);
    }

    @Override
    public void onMiddleContentImgClick(View view, int position, NewsFlashRsp.NewsFlashRspData newsFlashRspData) {//跳转一个资讯列表
        // The category id travels as "article_id" and the name as "TITLE". NewsFlashListActivity
        // reads both back in getCategoryId and setTitle.
        if (!TextUtils.isEmpty(newsFlashRspData.getCategoryId())){
            Intent intent = new Intent(this,NewsFlashListActivity.class);
            intent.putExtra("article_id", newsFlashRspData.getCategoryId());
            intent.putExtra("TITLE",newsFlashRspData.getCategoryName());
            IntentUtils.startNewActivityWithData(this,intent);
        }

    }

    @Override
    public void onRecommendImgClick(View view, ArrayList<NewsFlashRsp.NewsFlashRspData> newsFlashRspDatas) {

        // Only the first entry of the list is used. Its article name is passed as well, under
        // "weburl_article_name".
        if (newsFlashRspDatas != null && newsFlashRspDatas.get(0) != null && !TextUtils.isEmpty(newsFlashRspDatas.get(0).getActionUrl())){
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("weburl",newsFlashRspDatas.get(0).getActionUrl());
            intent.putExtra("weburl_article_name", newsFlashRspDatas.get(0).getArticleName());
            IntentUtils.startNewActivityWithData(this,intent);
        }
    }

    @Override
    public void onBottomListItemClick(AdapterView<?> parent, View view, int position, long id,
            ArrayList<NewsFlashRsp.NewsFlashRspData> newsFlashRspDatas) {
        // The same index and URL checks as onHotImgClick are applied, but to the bottom list's
        // position.
        if (newsFlashRspDatas != null && newsFlashRspDatas.get(position) != null && !TextUtils.isEmpty(newsFlashRspDatas.get(position).getActionUrl())){
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("weburl",newsFlashRspDatas.get(position).getActionUrl());
            IntentUtils.startNewActivityWithData(this,intent);
        }
    }

}
