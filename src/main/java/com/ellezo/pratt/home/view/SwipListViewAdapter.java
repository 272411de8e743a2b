/*
 * Binds the home screen's server data into views found under one root view, so setRootView must
 * run before any data method because they all read mRootView or the views it caches.
 * onLoadServiceNewSuccess sorts home records by groupId into a banner pager, a four-column tab
 * grid and a two-column introduction grid. onLoadServiceNewsFlashSuccess splits news items into
 * one recommended header and a bottom list. Taps are either passed to listener fields the host
 * sets through the setters or open activities directly. The banner's auto-play is stopped on
 * refresh and pause and restarted on resume, and those calls also toggle the static
 * HomeFragment.isAautoScroll flag.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.HomeIntroduceRsp.HomeIntroduceRspData;
import com.ellezo.pratt.home.model.HomeIntroduceRsp.RecordList;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp.HomeNoviceProductRspData;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.home.model.NewsFlashRsp.NewsFlashRspData;
import com.ellezo.pratt.mine.view.CardVoucherPackageActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.ErneCompatPtrClassicFrameLayout;
import com.ellezo.pratt.widget.ListViewInGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain class that extends nothing; it creates and feeds the RecyclerView, ViewPager and ListView
 * adapters for each home section. The context it keeps must be an Activity, because several click
 * paths cast it to start activities.
 */
class SwipListViewAdapter {
    private ErneCompatPtrClassicFrameLayout ptr_frame;
    /**
     * 新手专享
     */
    private ListViewInGridView lvNoviceExclusive;
    /**
     * Host callback for novice product rows; it receives the whole product list plus the tapped
     * position and must index that list itself.
     */
    public OnNoviceExclusiveItemClickListener onNoviceExclusiveItemClickListener;

    private View mRootView;
    private Context mContext;

    /**
     * 新公告
     */
    private LinearLayout ll_community_notice;
    public OnNoticeItemClickListener mOnNoticeItemClickListener;

    /**
     * 新公告1
     */
    private LinearLayout ll_community_notice1;
    public OnNewsFlashClickListener mOnNewsFlashClickListener;
    /**
     * 首页轮播图
     */
    /**
     * Rv轮播图
     */
    private View big_banner_include;
    /**
     * Top banner pager; onRefreshBegin, onResume and onPause each check it for null, so they do
     * nothing before setRootView has run.
     */
    private CompatibleViewPager mHeadeViewPager;
    private IndicatorRadioGroup mHeadIndicator;

    private RecyclerView mRecycleView;
    /**
     * Created on the first non-empty introduction list and reused on later loads.
     */
    private RecycleViewAdapter recycleAdapter;
    private RecyclerView mRViewMiddleContent;
    /**
     * Replaced by a fresh instance each time middleContent runs; notifyMiddleContentRedPoint
     * refreshes whichever instance is current.
     */
    private RecycleViewMiddleContentAdapter mRecycleAdapter;
    /**
     * Used only when there is more than one banner record; mImgOldAdapter covers the single-record
     * case. Both are created lazily and only once.
     */
    private HeaderImgAdapter mImgAdapter;
    private HeaderImgOldAdapter mImgOldAdapter;
    /**
     * Static, so setPkgViewPointer can store it without an instance, and every instance shares the
     * same reference.
     */
    private static TextView mPkgView;//卡券包临时点

    public OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * Holds the pages built by onInflateNoTitleServiceGrid; it is a field because the page-change
     * listener reads its page count after that method returns.
     */
    private HomeIntroduceRsp.RecordList s1;
    /**
     * Set by onLoadServiceNewSuccess from a record that is in neither group "3" nor group "5" and
     * whose bannerNum is "3". If several records match, the last one wins; if none match, the old
     * value stays.
     */
    public String linkUrl;
    public OnMiddleContentClickListener mOnMiddleContentClickListener;
    //随手借宝
    private View mNoTitleServicesRootViewV2;

    private NoTitleServiceAdapterV2 noTitleAdapter;
    private NoTitleServiceOldAdapter noTitleAdapter2;

    /**
     * Views are not looked up here, so setRootView has to be called before any data arrives.
     */
    public SwipListViewAdapter(Activity context) {
        mContext = context;
        WindowManager wm = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * 子view自己找自己的父容器
     *
     * @param rootView
     */
    public void setRootView(View rootView) {
        // A null root would only fail later inside every data method, so it is rejected here.
        if (rootView == null)
            throw new NullPointerException(
                    "the linearLayout container can't be bull!");

        mRootView = rootView;
        // Each child is cached by id once; the data methods later use these cached views instead
        // of looking them up again.
        ptr_frame = (ErneCompatPtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);

        big_banner_include = rootView.findViewById(R.id.big_banner_include);
        mHeadeViewPager = (CompatibleViewPager) rootView.findViewById(R.id.vp_top_carousel_figure);
        mHeadIndicator = (IndicatorRadioGroup) rootView.findViewById(R.id.rg_indicator);

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        mRViewMiddleContent = (RecyclerView) rootView.findViewById(R.id.recycleView_middle_content);

        lvNoviceExclusive = (ListViewInGridView) rootView.findViewById(R.id.lv_novice_exclusive);
    }

    /**
     * Stops banner auto-scroll while pull-to-refresh runs.
     */
    public void onRefreshBegin() {
        if (mHeadeViewPager != null) {
            mHeadeViewPager.stopPlay();
        }
    }

    /**
     * Routes each record by groupId and bannerNum into three lists and then fills the banner, the
     * tab grid and the introduction grid in that order. Example: records with groups "3", "5", "6"
     * and bannerNums "x", "x", "1" end up one per list.
     */
    public void onLoadServiceNewSuccess(HomeIntroduceRspData rsp) {
        // 大图
        ArrayList<RecordList> bannderList = new ArrayList<RecordList>();
        // 公司介绍
        ArrayList<RecordList> introduceList = new ArrayList<RecordList>();
        //tab
        ArrayList<RecordList> pageTabList = new ArrayList<RecordList>();
        // The list must be non-null, and every record needs a non-null groupId, because equals is
        // called on it.
        ArrayList<RecordList> recordList = rsp.getRecordList();
        for (int i = 0; i < recordList.size(); i++) {
            RecordList rspRecordList = recordList.get(i);
            // The branches are checked in order, so the first match decides the list. A group "6"
            // record whose bannerNum is "3" skips the tab list and falls through to the linkUrl
            // branch.
            if (rspRecordList.getGroupId().equals("3")) {
                bannderList.add(rspRecordList);//大图数组
            } else if (rspRecordList.getGroupId().equals("5")) {
                introduceList.add(rspRecordList);
            } else if (rspRecordList.getGroupId().equals("6") && !"3".equals(rspRecordList.getBannerNum())) {
                pageTabList.add(rspRecordList);
            } else if ("3".equals(rspRecordList.getBannerNum())) {
                linkUrl = rspRecordList.getLinkUrl();
            }
        }
        // Each of these calls returns early on an empty list. Only the banner then hides its
        // section; the other two sections keep their previous state.
        onBigBannerDataCome(bannderList);
        middleContent(pageTabList);

        onIntroduce(introduceList);
    }

    /**
     * 公司介绍
     *
     * @param introduceList
     */
    private void onIntroduce(final ArrayList<RecordList> introduceList) {
        // An empty list leaves the section's visibility as it was; only a non-empty list makes the
        // parent visible.
        if (introduceList == null || introduceList.size() == 0) {
            return;
        } else {
            mRootView.findViewById(R.id.recycleView_parent_ll).setVisibility(View.VISIBLE);
        }

        // Two columns; a new layout manager is set on every call.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRecycleView.setLayoutManager(layoutManager);
        if (recycleAdapter == null) {
            recycleAdapter = new RecycleViewAdapter();
            mRecycleView.setAdapter(recycleAdapter);
        }

        // The listener is set again on every call, so the closure captures the current
        // introduceList. The position it receives indexes that same list, which replaceAll below
        // hands to the adapter.
        recycleAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl",
                        introduceList.get(position).getLinkUrl());
                intent.putExtra("isFromHome", true);
                // This cast is why the constructor takes an Activity.
                IntentUtils.startNewActivityWithData((Activity) mContext,
                        intent);
            }
        });
        if(introduceList.size()==0){
            ToastUtils.showLong(mContext,"未获取到公司介绍信息");
        }
        recycleAdapter.replaceAll(introduceList);
    }

    /**
     * 中间图
     *
     * @param middleContentList
     */
    private void middleContent(final ArrayList<RecordList> middleContentList) {
        // Same early return as onIntroduce: the tab grid stays as it was when the list is empty.
        if (middleContentList == null || middleContentList.size() == 0) {
            return;
        } else {
            mRViewMiddleContent.setVisibility(View.VISIBLE);
        }

        // Four columns. A new adapter is built each time so that its click closure and its data
        // come from the same list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRViewMiddleContent.setLayoutManager(layoutManager);
        mRecycleAdapter = new RecycleViewMiddleContentAdapter();
        mRecycleAdapter.setOnItemContentClickListener(new RecycleViewMiddleContentAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View item, int position) {
                // Taps are ignored while no host listener is set.
                if (mOnMiddleContentClickListener != null) {
                    mOnMiddleContentClickListener.onClickMiddleContet(middleContentList
                            .get(position));
                }
            }
        });
        mRViewMiddleContent.setAdapter(mRecycleAdapter);
        mRecycleAdapter.replaceAll(middleContentList);

    }

    /**
     * 消息小红点同步
     */
    public void notifyMiddleContentRedPoint() {
        // The adapter is null until the first non-empty tab list arrives.
        if (mRecycleAdapter != null) {
            mRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on openMode and bannerNum together: mode 1 with "1" opens the card voucher
     * package, mode 2 with "2" opens the news flash screen, and mode 2 with "3" opens the web view
     * with the record's link. Any other pair does nothing. bannerNum must be non-null whenever
     * openMode is 1 or 2.
     */
    private void startNewactivity(RecordList service) {
        int openMode = service.getOpenMode();
        String bannerNum = service.getBannerNum();
        if (openMode == 1) {
            if (bannerNum.equals("1")) {
                IntentUtils.startNewActivity((Activity) mContext, CardVoucherPackageActivity.class);
            }
        } else if (openMode == 2) {
            if (bannerNum.equals("2")) {
                IntentUtils.startNewActivity((Activity) mContext, NewsFlashActivity.class);
                // Rebinds the tab grid right after the news flash screen is opened.
                notifyMiddleContentRedPoint();
            }
            if (bannerNum.equals("3")) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl",service.getLinkUrl());
                IntentUtils.startNewActivityWithData((Activity) mContext,intent);
            }
        }
    }

    /**
     * 新闻资讯
     *
     * @param rspDataList
     */
    public void onLoadServiceNewsFlashSuccess(ArrayList<NewsFlashRspData> rspDataList) {

        // 热门闪讯
        ArrayList<NewsFlashRspData> hotList = new ArrayList<NewsFlashRspData>();
        // 分组推荐
        ArrayList<NewsFlashRspData> categoryList = new ArrayList<NewsFlashRspData>();
        // 今日推荐 第一个 今日推荐
        ArrayList<NewsFlashRspData> articleList = new ArrayList<NewsFlashRspData>();
        //今日推荐内容
        ArrayList<NewsFlashRspData> articleListHead = new ArrayList<NewsFlashRspData>();
        // Only flashType 4 items are passed on to later steps; hotList and categoryList are filled
        // but not used further.
        for (int i = 0; i < rspDataList.size(); i++) {
            NewsFlashRspData rspRecordList = rspDataList.get(i);
            if (rspRecordList.getFlashType() == 2) {
                hotList.add(rspRecordList);
            } else if (rspRecordList.getFlashType() == 3) {
                categoryList.add(rspRecordList);
            } else if (rspRecordList.getFlashType() == 4) {
                articleList.add(rspRecordList);
            }
        }

        // Example: type 4 items A, B, C give a head of [A] and a bottom list of [B, C]. With no
        // type 4 items the head is empty, so onRecommend hides its block and onNewsFlashListNotice
        // returns early.
        if (articleList.size() > 0) {
            articleListHead.clear();
            NewsFlashRspData newsFlashRspData = articleList.get(0);
            articleListHead.add(newsFlashRspData);
            articleList.remove(0);
        }
        onRecommend(articleListHead);
        onNewsFlashListNotice(articleList);
    }

    /**
     * 今日推荐
     *
     * @param articleListHead
     */
    private void onRecommend(final ArrayList<NewsFlashRspData> articleListHead) {
        // These views are looked up on every call rather than cached.
        RelativeLayout rlParent = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_big_banner);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mRootView.findViewById(R.id.sdv_bottom_big_banner);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_bottom_big_banner_text);
        TextView tv_tabtext = (TextView) mRootView.findViewById(R.id.tv_title);
        if (articleListHead.size() > 0) {
            // Uses a fixed label when the item has no text name.
            tv_tabtext.setText(TextUtils.isEmpty(articleListHead.get(0).getTextName()) ? "热门资讯" : articleListHead.get(0).getTextName());
            rlParent.setVisibility(View.VISIBLE);
            // The image is set only for a non-empty URL; otherwise whatever image was shown before
            // stays.
            if (!TextUtils.isEmpty(articleListHead.get(0).getArticleUrl()))
                simpleDraweeView.setImageURI(articleListHead.get(0).getArticleUrl());
            textView.setText(articleListHead.get(0).getArticleName());
        } else {
            rlParent.setVisibility(View.GONE);
        }
        // The listener is attached even when the block is hidden, and it hands the host the whole
        // head list, which holds at most one item.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnNewsFlashClickListener != null) {
                    mOnNewsFlashClickListener.onRecommendImgClick(v, articleListHead);
                }
                // Analytics tracking runs after the host callback, whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 随手借宝
     */
    @Deprecated
    private void onInflateNoTitleServiceGrid(final ArrayList<RecordList> newFunctions) {
        // Splits the function records into pages of at most eight. It uses a paging adapter with
        // an indicator when there are several pages, or a single-page adapter otherwise. Every tap
        // goes through startNewactivity.
        if (newFunctions == null || newFunctions.size() == 0) {
            //数据为空直接跳出
            return;
        }

        // 随手借宝
        // 启用新的布局导入方法
        mNoTitleServicesRootViewV2 = mRootView
                .findViewById(R.id.mould_no_title_service);
        mNoTitleServicesRootViewV2.setVisibility(View.VISIBLE);
        // vp
        final CompatibleViewPager serviceViewPager = (CompatibleViewPager) mRootView
                .findViewById(R.id.vp_no_title_service);
        final IndicatorRadioGroup serviceIndicator = (IndicatorRadioGroup) mRootView
                .findViewById(R.id.rg_no_title_service_indicator);
        // Hands the pull-to-refresh frame to the pager, in the same way as the banner pager.
        serviceViewPager.setNestParent(ptr_frame);

        // Both adapters are created once and reused; their click listeners are set again on every
        // call, and both route to startNewactivity.
        if (noTitleAdapter == null) {
            noTitleAdapter = new NoTitleServiceAdapterV2();
        }
        noTitleAdapter
                .setOnServiceItemClickListener(new NoTitleServiceAdapterV2.OnServiceItemClickListener() {
                    @Override
                    public void onItemCicked(RecordList service) {
                        startNewactivity(service);
                    }
                });
        if (noTitleAdapter2 == null) {
            noTitleAdapter2 = new NoTitleServiceOldAdapter();
        }
        noTitleAdapter2
                .setOnServiceClickedListener(new NoTitleServiceOldAdapter.OnServiceClickedListener() {

                    @Override
                    public void onItemCicked(RecordList service, int position) {
                        startNewactivity(service);
                    }


                });
        //初始化功能位数据,每页最多8个
        RecordList S2 = null;
        // leafS2 collects the current page, S2 wraps a finished page, and leafS1 gathers the pages
        // that s1 finally holds.
        s1 = new HomeIntroduceRsp.RecordList();//第一个的数据结构
        List<RecordList> leafS1 = new ArrayList<>();//第二个的数据结构
        List<RecordList> leafS2 = null;//第三个的数据结构
        // Trace with 10 items: items 0–7 fill the first page; at i=8 the page is full and gets
        // wrapped; then items 8 and 9 form a second page, which is closed at the last index.
        // Result: pages of 8 and 2. With exactly 8 items, the page closes at i=7, giving one page.
        for (int i = 0; i < newFunctions.size(); i++) {
            if (leafS2 == null) {
                //第三个的数据结构为空则初始化,并向第二个数据结构中添加元素
                leafS2 = new ArrayList<>();
                leafS2.add(newFunctions.get(i));//第三个数据结构中添加元素

                // A list of one item closes its only page here.
                if (i == newFunctions.size() - 1) {
                    S2 = new RecordList();
                    S2.setLeafList(leafS2);//最后一个元素时,把当前页加入第二个数据结构
                    leafS1.add(S2);//添加元素
                }
            } else if (leafS2.size() < 8) {//如果第三个数据结构中的数据不足8个
                leafS2.add(newFunctions.get(i));//第三个添加元素

                if (i == newFunctions.size() - 1 && S2 == null) {
                    S2 = new RecordList();
                    S2.setLeafList(leafS2);
                    leafS1.add(S2);
                    leafS2 = null;
                    S2 = null;
                }
            } else {
                // A full page is stored, and the current item has not been placed yet.
                if (S2 == null) {
                    S2 = new RecordList();
                    S2.setLeafList(leafS2);//第二个数据结构添加元素
                    leafS1.add(S2);//第一个数据结构和第二个数据结构一起添加元素
                    leafS2 = null;
                    S2 = null;
                    // Stepping i back makes the loop revisit this item, so it starts the next page
                    // instead of being skipped.
                    i--;//当前元素放到下一页重新处理
                }
            }
        }
        s1.setLeafList(leafS1);
        // Example: 10 items give 2 pages, so the indicator shows two pointers and the paging
        // adapter gets both pages. 5 items give one page, so the indicator is hidden.
        if (s1.getLeafList().size() > 1) {
        /*是否需要显示底部的indicator*/
            serviceIndicator.setVisibility(View.VISIBLE);
            // Old pointers are cleared first, so repeated loads do not stack extra pointers.
            serviceIndicator.removePointers();
            serviceIndicator
                    .addPointers(s1.getLeafList().size());
            noTitleAdapter.replaceAll(s1
                    .getLeafList());
            serviceViewPager.setAdapter(noTitleAdapter);
        } else {
            serviceIndicator.setVisibility(View.GONE);
            if (s1.getLeafList().size() > 0) {
                noTitleAdapter2
                        .setUrl(s1.getLeafList().get(0));//替换设置轮播图的内容
                serviceViewPager.setAdapter(noTitleAdapter2);
            }
        }
        serviceViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                        // The page position modulo the page count picks the pointer to check.
                        // Example: with 2 pages, position 3 checks pointer 1.
                        if (serviceIndicator != null
                                && s1.getLeafList().size() > 1
                                && serviceIndicator
                                .getChildAt(position
                                        % s1.getLeafList().size()) != null) {
                            ((RadioButton) serviceIndicator.getChildAt(position
                                    % s1.getLeafList().size()))
                                    .setChecked(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }


    /**
     * 最新公告
     */
    public void onCommunityNotice(final ArrayList<HomeNoviceProductRspData> list) {
        // An empty or null list leaves the notice block as it was.
        if (list == null || list.size() == 0) {
            return;
        }

        ll_community_notice = (LinearLayout) mRootView.findViewById(R.id.ll_community_notice);
        ll_community_notice.setVisibility(View.VISIBLE);
        ListView community_notice_lv = (ListView) mRootView.findViewById(R.id.community_notice_lv);
        // A fresh adapter is built on every call, and its click closure captures the list it
        // receives.
        CommunityNoticeItemAdapter adapter = new CommunityNoticeItemAdapter();
        community_notice_lv.setAdapter(adapter);
        community_notice_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnNoticeItemClickListener != null) {
                    // The host gets the whole notice list and indexes it by position.
                    mOnNoticeItemClickListener.onItemClick(parent, view, position, id, list);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.replaceAll(list);
    }

    /**
     * 新手专享
     */
    public void onNoviceExclusive(final ArrayList<HomeNoviceProductRsp1.Prodcuts> dataArrayList) {
        // Unlike the other sections, there is no empty check here: the list view is always
        // rebound. lvNoviceExclusive comes from setRootView.
        NoviceExclusiveItemAdapter adapter = new NoviceExclusiveItemAdapter(mContext);
        lvNoviceExclusive.setAdapter(adapter);
        lvNoviceExclusive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onNoviceExclusiveItemClickListener != null) {
                    onNoviceExclusiveItemClickListener.onNoviceExclusiveItemClick(parent, view, position, id,
                            dataArrayList);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.replaceAll(dataArrayList);
    }

    /**
     * 首页的轮播图
     */
    private void onBigBannerDataCome(final ArrayList<RecordList> recordList) {
        // With no records the whole banner include is hidden, instead of showing an empty pager.
        if (recordList == null || recordList.size() == 0) {
            //当首页的轮播图 recordList 数据为空.导致整个轮播图都为空

            big_banner_include.setVisibility(View.GONE);
            return;
        }
        big_banner_include.setVisibility(View.VISIBLE);
        mHeadeViewPager.setNestParent(ptr_frame);
        if (mImgAdapter == null) {
            mImgAdapter = new HeaderImgAdapter();
        }
        if (mImgOldAdapter == null) {
            mImgOldAdapter = new HeaderImgOldAdapter();
        }
        // One pointer is added per banner record.
        mHeadIndicator.addPointers(recordList.size());
        // Example: 3 records start the pager at item 3000. 3000 % 3 = 0, so the first picture
        // shows, and the modulo below maps every later position back into 0–2.
        if (recordList.size() > 1) {
            //当数据源的数量大于1的时候使用adapter1这个viewpager适配器
            mHeadeViewPager.setAdapter(mImgAdapter);
            mImgAdapter.replaceAll(recordList);
            mHeadeViewPager.setCurrentItem(1000 * recordList.size());
        } else {
            //数据源只有一个的时候
            mImgOldAdapter.setUrl(recordList);
            mHeadeViewPager.setAdapter(mImgOldAdapter);
        }
        mHeadeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Example: with 3 records, position 3004 gives 3004 % 3 = 1, so the second pointer
                // is checked.
                if (mHeadIndicator != null && recordList.size() > 1
                        && mHeadIndicator.getChildAt(position % recordList.size()) != null) {
                    ((RadioButton) mHeadIndicator.getChildAt(position
                            % recordList.size())).setChecked(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mHeadeViewPager
                .setItemClickeListener(new CompatibleViewPager.ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (recordList.size() < 1) {
                            return;
                        }
                        // A tap is forwarded only when the mapped record has a non-empty link;
                        // mOnBannerItemClickListener must be set by then.
                        if (!TextUtils.isEmpty(recordList.get(position % recordList.size())
                                .getLinkUrl())) {
                            mOnBannerItemClickListener.onItemClick(position % recordList.size(), recordList);
                        }
                    }
                });
        // Auto-play starts only for more than one record and only when the pager's play switch is
        // not already open; the static flag is cleared first.
        if (!mHeadeViewPager.isPlaySwitchOpen && recordList.size() > 1) {
            //当大于一个图的时候,开启轮播,否者不开启
            HomeFragment.isAautoScroll = false;
            mHeadeViewPager.startPlay(4000, 4000);
        }
    }

    /**
     * Unlike onBigBannerDataCome, this does not check the record count; it restarts play whenever
     * the switch is not open.
     */
    public void onResume() {
        if (mHeadeViewPager != null) {
            if (!mHeadeViewPager.isPlaySwitchOpen) {
                HomeFragment.isAautoScroll = false;
                mHeadeViewPager.startPlay(4000, 4000);
            }
        }
    }

    /**
     * Sets the static flag and stops play, both while the pager exists.
     */
    public void onPause() {
        if (mHeadeViewPager != null) {
            HomeFragment.isAautoScroll = true;
            mHeadeViewPager.stopPlay();
        }

    }

    /**
     * Static setter for the shared mPkgView reference.
     */
    public static void setPkgViewPointer(TextView pkgView) {
        SwipListViewAdapter.mPkgView = pkgView;
    }

    public void setOnNoviceExclusiveItemClickListener(
            OnNoviceExclusiveItemClickListener onNoviceExclusiveItemClickListener) {
        this.onNoviceExclusiveItemClickListener = onNoviceExclusiveItemClickListener;
    }

    public void setOnNoticeItemClickListener(OnNoticeItemClickListener onItemClickListener) {
        mOnNoticeItemClickListener = onItemClickListener;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public void setOnMiddleContentClickListener(OnMiddleContentClickListener onMiddleContentClickListener) {
        mOnMiddleContentClickListener = onMiddleContentClickListener;
    }

    /**
     * Each listener contract passes back the full list with the tapped position, so the host does
     * the lookup.
     */
    interface OnNoviceExclusiveItemClickListener {
        void onNoviceExclusiveItemClick(AdapterView<?> parent, View view, int position, long id,
                                        ArrayList<HomeNoviceProductRsp1.Prodcuts> dataArrayList);
    }

    interface OnNoticeItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id,
                         ArrayList<HomeNoviceProductRspData> dataArrayList);
    }

    interface OnBannerItemClickListener {
        void onItemClick(int position, ArrayList<RecordList> recordList);
    }

    interface OnMiddleContentClickListener {
        void onClickMiddleContet(RecordList recordList);
    }

    /**
     * 最新公告
     */
    public void onNewsFlashListNotice(final ArrayList<NewsFlashRspData> list) {
        // An empty or null list leaves the bottom news block as it was.
        if (list == null || list.size() == 0) {
            return;
        }

        ll_community_notice1 = (LinearLayout) mRootView.findViewById(R.id.ll_news_community_notice);
        ll_community_notice1.setVisibility(View.VISIBLE);
        ListView community_notice_lv = (ListView) mRootView.findViewById(R.id.news_community_notice_lv);
        // Removes the list dividers, both the drawable and the height.
        community_notice_lv.setDivider(null);
        community_notice_lv.setDividerHeight(0);
        NewFlashBottomItemAdapter adapter = new NewFlashBottomItemAdapter();
        community_notice_lv.setAdapter(adapter);
        community_notice_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no null check here, so the host must call
                // setOnNewsFlashNoticeItemClickListener before any bottom item can be tapped.
                mOnNewsFlashClickListener.onBottomListItemClick(parent, view, position, id, list);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.replaceAll(list);
    }

    public void setOnNewsFlashNoticeItemClickListener(OnNewsFlashClickListener onItemClickListener) {
        mOnNewsFlashClickListener = onItemClickListener;
    }

    /**
     * One listener serves both news parts: a bottom-row tap and a tap on the recommended header.
     */
    interface OnNewsFlashClickListener {
        void onBottomListItemClick(AdapterView<?> parent, View view, int position, long id,
                                   ArrayList<NewsFlashRspData> dataArrayList);

        void onRecommendImgClick(View view, ArrayList<NewsFlashRspData> articleListHead);
    }
}
