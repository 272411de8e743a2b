/*
 * Shows the points detail as swipeable fragment pages with a tab strip above them. Setup runs as a
 * chain (onCreate → initViews → setAdapter → initListener → bindView), so the pager has its
 * adapter before the indicator is bound to it in bindView. Each tab's view holder is built from
 * the data of the fragment at the pager's current page, and every page selection is passed to the
 * adapter's switchTO.
 */
package com.ellezo.pratt.integra.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;

import in.srain.cube.views.pager.TabPageIndicator;

/**
 * 积分详情
 */
public class IntegralDetialActicity extends TitleBarActivity {
    private ViewPager mFragmentViewPager;
    public TabPageIndicator mCatTabPageIndicator;
    private IntegralDetialViewPagerAdapter mPagerAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integra_detial);
        initViews();
    }

    private void initViews() {
        mCatTabPageIndicator = (TabPageIndicator) findViewById(R.id.view_pager_tab_indicator);
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
        setAdapter();
    }

    private void setAdapter() {
        mPagerAdapter = new IntegralDetialViewPagerAdapter(getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener();
    }

    private void initListener() {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                // Reads mData from the fragment that the adapter returns for the pager's current
                // page at the moment the holder is created, not for the tab being built.
                IntegralDetialFragment framgnet = mPagerAdapter.getItem(mFragmentViewPager.getCurrentItem());
                return new IntegralDetialViewHolder(IntegralDetialActicity.this, framgnet.mData);
            }
        });

        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwards the newly selected position to the adapter so it can switch its content
                // to that page.
                mPagerAdapter.switchTO(position);
            }
        });
        bindView();
    }

    //绑定数据
    private void bindView() {
        // Binding here works because setAdapter has already given the pager its adapter; the pager
        // then starts on page 0.
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
        mFragmentViewPager.setCurrentItem(0);
    }

    // 标题栏
    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("积分详情");
    }

}
