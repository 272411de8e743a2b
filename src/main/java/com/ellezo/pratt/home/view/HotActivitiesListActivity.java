/*
 * Shows hot activities in three tabs: in progress, upcoming and ended. onCreate finds the views
 * and asks HotMorePresenter for the count of activities in each state. Only when onSuccessGetCount
 * runs are the three HotActivitiesFragment pages built, the pager adapter attached and the tab
 * strip styled, so on error the pager stays empty. Each tab title joins its label from mTitles
 * with the matching count.
 */
package com.ellezo.pratt.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.HotMoreNumRsp;
import com.ellezo.pratt.home.presenter.HotMorePresenter;
import com.ellezo.pratt.home.view.fragment.HotActivitiesFragment;
import com.ellezo.pratt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 热门活动
 */
public class HotActivitiesListActivity extends TitleBarActivity implements IHotMoreCountView {
    private HotMorePresenter presenter;
    /**
     * The three counts are stored as strings from the response and read by getPageTitle to build
     * the tab labels.
     */
    private String overNum;
    private String underWayNum;
    private String upComingNum;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Filled once, in onSuccessGetCount; index i holds the fragment created with type i + 1.
     */
    private ArrayList<Fragment> stableFragments = new ArrayList<>();
    private final String[] mTitles = {"进行中", "即将开始", "已结束"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_activities);
        initView();
    }

    private void initView() {
        tabs = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        initObject();
    }

    private void initObject() {
        presenter = new HotMorePresenter(this);
        presenter.attachView(this);
        presenter.getHotMoreNum();
    }

    private void setTabsValue() {
        // 设置Tab Indicator的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 1dp to pixels for the current screen, e.g. 3px at a density of 3.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabs.setIndicatorHeight(px);
        //选项下面加上一个随选项文本有多长延伸多长的的区域下滑线
        tabs.setIndicatorinFollowerTv(true);
        // 支持消息提示
        tabs.setMsgToastPager(true);
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#4979E7"));
        // 设置Tab标题文字的大小
        int dp_13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm);
        tabs.setTextSize(dp_13);
        // 设置Tab底部下划线的高度
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabs.setUnderlineHeight(px);
        //未选中字体颜色
        tabs.setTextColor(Color.parseColor("#333333"));
        //已选中字体颜色
        tabs.setSelectedTextColor(Color.parseColor("#4979E7"));
        tabs.setTabBackground(0);
        //设置各Tab标题是否自适应屏幕宽度
        tabs.setShouldExpand(true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("热门活动");
    }


    @Override
    public void onSuccessGetCount(HotMoreNumRsp.HotMoreNumRspData rspData) {
        overNum = rspData.getOverNum();
        underWayNum = rspData.getUnderWayNum();
        upComingNum = rspData.getUpComingNum();
        // Fragment types 1, 2 and 3 sit at indices 0, 1 and 2, matching the order of mTitles and
        // the counts in getPageTitle.
        stableFragments.add(HotActivitiesFragment.newInstance(1));
        stableFragments.add(HotActivitiesFragment.newInstance(2));
        stableFragments.add(HotActivitiesFragment.newInstance(3));
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before tabs.setViewPager, so the strip can read the page count and
        // titles from the pager; styling follows once the tabs exist.
        mViewPager.setAdapter(mMyPagerAdapter);
        tabs.setViewPager(mViewPager);
        setTabsValue();
    }

    @Override
    public void onErrorGetCount() {

    }

    /**
     * Serves the prebuilt fragments from stableFragments instead of creating new ones in getItem.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return stableFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 takes underWayNum, 1 takes upComingNum and 2 takes overNum; with
            // underWayNum "5", position 0 reads "进行中(5)".
            String num = "";
            if(position == 0) {
                num = underWayNum;
            } else if(1 == position) {
                num = upComingNum;
            } else if(2 == position) {
                num = overNum;
            }
            return mTitles[position] + "(" + num + ")";
        }

        @Override
        public Fragment getItem(int position) {
            return stableFragments.get(position);
        }
    }
}
