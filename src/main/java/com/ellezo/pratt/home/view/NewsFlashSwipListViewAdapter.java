/*
 * Sorts a list of news flash records by flash type and binds them to sections found under one root
 * view: a three-column category grid, a recommendation banner, a notice list and an image carousel
 * with a dot indicator. setRootView must run before any data method, because every section reads
 * the view fields it fills in. Clicks in each section are forwarded to the
 * OnNewsFlashClickListener given to setOnNoticeItemClickListener, together with the record list
 * behind that section. onRefreshBegin, onResume and onPause stop or restart the carousel's auto
 * play, and onResume and onPause also write the shared HomeFragment.isAautoScroll flag, which is
 * false while play is started and true once it is paused.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.widget.ErneCompatPtrClassicFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 快报列表适配器
 */

class NewsFlashSwipListViewAdapter  {

    /**
     * Activity from the constructor, used to build the grid's layout manager and the grid adapter.
     */
    private Context mContext;
    /**
     * Root of the whole screen section; set by setRootView, and every findViewById in the data
     * methods goes through it.
     */
    private View mRootView;
    /**
     * 容器里面的轮播头
     */
    private CompatibleViewPager mHeadeViewPager;
    /**
     * 圆点指示器
     */
    private IndicatorRadioGroup mHeadIndicator;
    /**
     * 热点资讯的点击parent
     */
    private LinearLayout mLlHotTitleParent;
    /**
     * 热点资讯的text
     */
    private TextView mTvHotTitle;
    /**
     * 热点资讯的内容区域
     */
    private RelativeLayout mRlHotParent;
    /**
     * Target for all section clicks; set through setOnNoticeItemClickListener.
     */
    public OnNewsFlashClickListener mOnNewsFlashClickListener;
    /**
     * 只有一张图时的适配器
     */
    private NewsFlashHeaderImgOldAdapter mImgOldAdapter;
    private HomeIntroduceRsp.RecordList s1;
    /**
     * Pull-to-refresh frame that the carousel pager is given as its nest parent.
     */
    private ErneCompatPtrClassicFrameLayout ptr_frame;
    /**
     * Looping adapter, used when the carousel has more than one record; created lazily and reused
     * across loads.
     */
    private NewsFlashHeaderImgAdapter mImgAdapter;

    /**
     * 类别的标题
     */
    private TextView mTvCategory;
    /**
     * 中部内容
     */
    private RecyclerView mRViewMiddleContent;

    public NewsFlashSwipListViewAdapter(Activity context) {
        this.mContext = context;
        context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 初始化一些界面的数据
     *
     * @param rootView
     */
    public void setRootView(View rootView) {
        // Every later lookup dereferences the root view, so a null root is rejected here rather
        // than failing later inside a data method.
        if(rootView == null){
            throw new NullPointerException("the linearLayout container can't be bull!");
        }

        this.mRootView = rootView;
        ptr_frame = (ErneCompatPtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame_news);
        mHeadeViewPager = (CompatibleViewPager) rootView.findViewById(R.id.vp_top_carousel_figure);
        mHeadIndicator = (IndicatorRadioGroup) rootView.findViewById(R.id.rg_indicator);
        mLlHotTitleParent = (LinearLayout) rootView.findViewById(R.id.ll_parent_more);
        mTvHotTitle = (TextView) rootView.findViewById(R.id.tv_news_flash_hotTitle);
        // The remaining lookups read mRootView, so the assignment above must come first.
        mTvCategory = (TextView) mRootView.findViewById(R.id.tv_tabtext);
        mRlHotParent = (RelativeLayout) mRootView.findViewById(R.id.rl_news_flash_content);
        mRViewMiddleContent = (RecyclerView) mRootView.findViewById(R.id.recycleView_middle_content);
    }

    /**
     * 刷新轮播头暂停
     */
    public void onRefreshBegin(){
        // The pager is null until setRootView has run, so a refresh before that does nothing.
        if(mHeadeViewPager != null){
            mHeadeViewPager.stopPlay();
        }
    }

    /**
     * Splits records by flash type: 2 goes to hotList, 3 to the category grid and 4 to articles,
     * while any other type is dropped. For types [4, 3, 4, 2, 4], the first type-4 record becomes
     * the recommendation, the other two fill the notice list and the single type-3 record fills
     * the grid. A null list throws NullPointerException in the loop.
     */
    public void onLoadServiceNewSuccess(ArrayList<NewsFlashRsp.NewsFlashRspData> rspDataList) {
        ArrayList<NewsFlashRsp.NewsFlashRspData> hotList = new ArrayList<>();
        ArrayList<NewsFlashRsp.NewsFlashRspData> categoryList = new ArrayList<>();
        ArrayList<NewsFlashRsp.NewsFlashRspData> articleList = new ArrayList<>();
        ArrayList<NewsFlashRsp.NewsFlashRspData> articleListHead = new ArrayList<>();

        for (int i = 0; i < rspDataList.size(); i++) {
            NewsFlashRsp.NewsFlashRspData rspRecordList = rspDataList.get(i);
            if (rspRecordList.getFlashType() == 2) {//热门资讯
                hotList.add(rspRecordList);
            } else if (rspRecordList.getFlashType() == 3) {
                categoryList.add(rspRecordList);
            } else if(rspRecordList.getFlashType() == 4){
                articleList.add(rspRecordList);
            }
        }

        //取第一条数据作为推荐资讯
        if (articleList.size() > 0) {
            articleListHead.clear();
            NewsFlashRsp.NewsFlashRspData newsFlashRspData = articleList.get(0);
            articleListHead.add(newsFlashRspData);
            articleList.remove(0);
        }
        // Each helper handles an empty list itself: the grid and notice list return without
        // changes, and the banner is hidden.
        onCategoryNewsFlash1(categoryList);
        onRecommend(articleListHead);
        onNewsFlashListNotice(articleList);

    }

    /**
     * Fills a three-column grid. The title comes from the first record, so the early return
     * ensures there is at least one element to read.
     */
    private void onCategoryNewsFlash1(final ArrayList<NewsFlashRsp.NewsFlashRspData> categoryList) {
        if (categoryList == null || categoryList.size() == 0)
            return;
        mTvCategory.setText(categoryList.get(0).getTextName());

        mRootView.findViewById(R.id.recycleView_parent_ll).setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRViewMiddleContent.setLayoutManager(layoutManager);
        // A new grid adapter and click listener are made on every load, replacing the previous
        // ones.
        final NewsFlashGridViewAdapter mRecycleAdapter = new NewsFlashGridViewAdapter(mContext);
        mRecycleAdapter.setOnItemContentClickListener(new NewsFlashGridViewAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View item, int position) {
                // The grid received categoryList through replaceAll, so cell position n maps to
                // categoryList element n. The listener is called without a null check, so it must
                // be set before a cell is tapped.
                NewsFlashSwipListViewAdapter.this.mOnNewsFlashClickListener.onMiddleContentImgClick(item, position, categoryList.get(position));
            }
        });
        mRViewMiddleContent.setAdapter(mRecycleAdapter);
        mRecycleAdapter.replaceAll(categoryList);
    }

    /**
     * Shows the first record as the banner, or hides the banner when the list is empty. The title
     * falls back to "热门资讯" when the text name is empty, and an empty article URL leaves the image
     * unchanged.
     */
    private void onRecommend(final ArrayList<NewsFlashRsp.NewsFlashRspData> articleListHead) {
        RelativeLayout rlParent = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_big_banner);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mRootView.findViewById(R.id.sdv_bottom_big_banner);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_bottom_big_banner_text);
        TextView tv_tabtext = (TextView) mRootView.findViewById(R.id.tv_title);
        if(articleListHead.size() > 0){
            tv_tabtext.setText(TextUtils.isEmpty(articleListHead.get(0).getTextName()) ? "热门资讯" : articleListHead.get(0).getTextName());
            rlParent.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(articleListHead.get(0).getArticleUrl())){
            }else {
                simpleDraweeView.setImageURI(articleListHead.get(0).getArticleUrl());
            }
            textView.setText(articleListHead.get(0).getArticleName());
        }else {
            rlParent.setVisibility(View.GONE);
        }
        // The click listener is attached even when the banner is hidden, and it always passes the
        // whole one-element head list.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnNewsFlashClickListener != null) {
                    mOnNewsFlashClickListener.onRecommendImgClick(v, articleListHead);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Notice section container; it is looked up and made visible only when there is at least one
     * notice.
     */
    private LinearLayout ll_community_notice;

    /**
     * 社区公告
     * @param list
     */
    public void onNewsFlashListNotice(final ArrayList<NewsFlashRsp.NewsFlashRspData> list) {
        // On an empty list the section's visibility is left as it was.
        if (list == null || list.size() == 0) {
            return;
        }

        ll_community_notice = (LinearLayout) mRootView.findViewById(R.id.ll_community_notice);
        ll_community_notice.setVisibility(View.VISIBLE);
        ListView community_notice_lv = (ListView) mRootView.findViewById(R.id.community_notice_lv);
        // Both the divider and its height are cleared so that no gap is drawn between rows.
        community_notice_lv.setDivider(null);//去除间隔线
        community_notice_lv.setDividerHeight(0);
        final NewFlashBottomItemAdapter adapter = new NewFlashBottomItemAdapter();
        community_notice_lv.setAdapter(adapter);

        community_notice_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the same list given to the adapter, so position indexes into it directly;
                // the listener must be set before a row is tapped.
                NewsFlashSwipListViewAdapter.this.mOnNewsFlashClickListener.onBottomListItemClick(parent, view, position, id, list);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        adapter.replaceAll(list);

    }




    /**
     * 适配头部图片
     * @param recordList1
     */
    private void onBigBannerDataCome(final ArrayList<NewsFlashRsp.NewsFlashRspData> recordList1) {
        if(recordList1 == null || recordList1.size() == 0)
            return;
        mRlHotParent.setVisibility(View.VISIBLE);
        mTvHotTitle.setText(recordList1.get(0).getTextName());
        mHeadeViewPager.setNestParent(ptr_frame);
        if (mImgAdapter == null)
            mImgAdapter = new NewsFlashHeaderImgAdapter();
        if (mImgOldAdapter == null)
            mImgOldAdapter = new NewsFlashHeaderImgOldAdapter();
        mHeadIndicator.addPointers(recordList1.size());

        // With more than one record, the pager starts at size * 1000, a multiple of size, so
        // position % size starts at 0. For example, 3 records give page 3000, and 3000 % 3 selects
        // the first dot.
        if(recordList1.size() > 1){//大于1条才轮播
            mHeadeViewPager.setAdapter(mImgAdapter);
            mImgAdapter.replaceAll(recordList1);
            mHeadeViewPager.setCurrentItem(recordList1.size() * 1000);
        }else{
            mImgOldAdapter.setUrl(recordList1);
            mHeadeViewPager.setAdapter(mImgOldAdapter);
        }

        mHeadeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps the pager position onto a dot by taking the position modulo the record
                // count. The null check skips positions whose dot does not exist in the indicator.
                if (mHeadIndicator != null  && recordList1.size() > 1 && mHeadIndicator.getChildAt(position % recordList1.size()) != null)
                    ((RadioButton) mHeadIndicator.getChildAt(position % recordList1.size())).setChecked(true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLlHotTitleParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnNewsFlashClickListener != null) {
                    // The hot-title click reports the first record's text name.
                    mOnNewsFlashClickListener.onHotParentClick(v, recordList1.get(0).getTextName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mHeadeViewPager.setItemClickeListener(new CompatibleViewPager.ItemClickListener() {
            @Override
            public void onItemClicked(int pos) {
                // Reduces the pager position to a record index; with 3 records, pos 3001 gives
                // index 1. Records with an empty hot URL do not report a click.
                if(recordList1.size() >= 1){//防止列表为空时取模崩溃
                    if (TextUtils.isEmpty(recordList1.get(pos % recordList1.size()).getHotUrl()))
                        return;
                    mOnNewsFlashClickListener.onHotImgClick(pos % recordList1.size(),recordList1);
                }
            }
        });

        // Auto play starts only when it is not already running and there is more than one record
        // to cycle through.
        if(!mHeadeViewPager.isPlaySwitchOpen && recordList1.size() > 1){
            HomeFragment.isAautoScroll = false;
            mHeadeViewPager.startPlay(4000, 4000);
        }
    }

    /**
     * 重新开启轮播
     */
    public void onResume(){
        // Restarts auto play whenever the pager exists and play is not already on. Unlike the
        // carousel setup, this does not check the record count.
        if(mHeadeViewPager != null && !mHeadeViewPager.isPlaySwitchOpen){
            HomeFragment.isAautoScroll = false;
            mHeadeViewPager.startPlay(4000, 4000);
        }
    }

    /**
     * 停掉轮播图
     */
    public void onPause(){
        // Marks auto scroll as paused in the shared flag before stopping play.
        if(mHeadeViewPager != null){
            HomeFragment.isAautoScroll = true;
            mHeadeViewPager.stopPlay();
        }

    }


    public void setOnNoticeItemClickListener(OnNewsFlashClickListener onNewsFlashClickListener) {
        mOnNewsFlashClickListener = onNewsFlashClickListener;
    }


    /**
     * Callbacks for the four sections. onHotParentClick and onRecommendImgClick are reached
     * through a null check, while the others are called directly.
     */
    interface OnNewsFlashClickListener{
        /**
         * 主页社区快讯热门被点击
         */
        void onHotParentClick(View v, String title);

        /**
         * 热门快讯轮播图点击
         * @param id 轮播图的位置
         * @param list 传过来的集合
         */
        void onHotImgClick(int id, ArrayList<NewsFlashRsp.NewsFlashRspData> list);

        /**
         * 推荐显示
         * @param v 图片
         * @param articleListHead 头部的表
         */
        void onRecommendImgClick(View v, ArrayList<NewsFlashRsp.NewsFlashRspData> articleListHead);

        /**
         * 中部图片被点击
         * @param v 图片
         * @param position item
         * @param rspRecordList1
         */
        void onMiddleContentImgClick(View v, int position, NewsFlashRsp.NewsFlashRspData rspRecordList1);

        /**
         * 底部集合被点击
         * @param parent
         * @param view
         * @param position
         * @param id
         * @param list
         */
        void onBottomListItemClick(AdapterView<?> parent, View view, int position, long id, ArrayList<NewsFlashRsp.NewsFlashRspData> list);
    }

}
