/*
 * Shows the subscription records as three swipeable tabs, one SubRecordFragment for each status
 * index 0, 1 and 2. onCreate inflates the layout and builds the fragment list. setAdapter then
 * gives the pager an adapter that serves those fixed fragments and their titles, binds the tab
 * strip to the pager, styles the strip and picks the starting tab from the intent.
 */
package com.ellezo.pratt.product.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.present.SubRecordViewPagerAdapter;
import com.ellezo.pratt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 认购记录列表页面
 */
public class SubscribeRecordActivity extends TitleBarActivity{
    private ViewPager mFragmentViewPager;
    private SubRecordViewPagerAdapter mPagerAdapter;   //订单列表的适配器
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Titles are looked up by pager position, so this array needs at least as many entries as
     * stableFragments; both have three.
     */
    private final String[] mTitles = {"认购中", "收益中", "已结清"};
    public static final String RETURN_PLAN = "return_plan";
    /**
     * Filled once in initCateViews; the adapter hands back these same instances instead of
     * creating fragments on request.
     */
    private ArrayList<Fragment> stableFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        initCateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The fragments must be in the list before setAdapter runs, because the adapter reports the
     * list size as its page count.
     */
    private void initCateViews() {
        tabs = findViewById(R.id.tabs);
        mFragmentViewPager = findViewById(R.id.view_pager_view_pager);

        stableFragments.add(SubRecordFragment.newInstance(0));   //认购中
        stableFragments.add(SubRecordFragment.newInstance(1));   //收益中
        stableFragments.add(SubRecordFragment.newInstance(2));   //已结清

        setAdapter();
    }


    /**
     * 初始化适配器
     */
    private void setAdapter() {
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mMyPagerAdapter);
        tabs.setViewPager(mFragmentViewPager);

        setTabsValue();
        bindView();
    }

    /**
     * 根据传来的fragmentIndex设置显示哪个tabitem
     */
    private void bindView() {
        // A missing extra defaults to 0. Only the value 1 opens the second tab; any other value, 2
        // included, opens the first.
        int fragmentIndex = getIntent().getIntExtra("fragmentIndex", 0);
        if (1 == fragmentIndex) {
            mFragmentViewPager.setCurrentItem(1);
        } else {
            mFragmentViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("认购管理");
    }

    /**
     * class MyPagerAdapter 用于确定每页显示的内容及数量
     * <p>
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
            return mTitles[position];
        }

        /**
         * Returns the prebuilt fragment for the position, so the pager shows the instances made in
         * initCateViews.
         */
        @Override
        public Fragment getItem(int position) {

            return stableFragments.get(position);
        }
    }

    // 设置滑动标题
    private void setTabsValue() {
        // 设置Tab指示器的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are given in dp or sp and turned into pixels with the display metrics, e.g. 1 dp
        // at density 2 gives 2 px; the 13 sp text size is converted the same way and truncated to
        // an int.
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);

        // 设置Tab指示器的颜色
        tabs.setIndicatorColor(Color.parseColor("#4979E7"));

        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm));

        // 设置底部线的高度
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        // 设置Tab标题文字的颜色
        tabs.setTextColor(Color.parseColor("#333333"));

        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#4979E7"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);

        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
