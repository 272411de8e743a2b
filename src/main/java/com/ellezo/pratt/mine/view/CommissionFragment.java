/*
 * Commission screen with two pages in a ViewPager, a TabPageIndicator and a pull frame.
 * initAllMembersView finds the three views. onActivityCreated builds the adapter around the pull
 * frame, then registers the tab holders and the page listener, binds the indicator, selects page 0
 * and installs the pull handler. Refresh and load-more gestures are passed to the adapter, which
 * acts on the page last selected. The adapter is created before initListener because the listener,
 * bindView and the handler all call it.
 */
package com.ellezo.pratt.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;

import in.srain.cube.views.pager.TabPageIndicator;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 我的收款
 */

public class CommissionFragment extends BaseFragment {
    private ViewPager mFragmentViewPager;
    private TabPageIndicator mCatTabPageIndicator;
    private CommissionViewPagerAdapter mPagerAdapter;
    private PtrFrameLayout mPtrFrame;

    /**
     * Attaches an empty Bundle so that getArguments is non-null.
     */
    public static CommissionFragment newInstance() {
        CommissionFragment fm = new CommissionFragment();
        Bundle args = new Bundle();
        fm.setArguments(args);
        return fm;
    }

    @Override
    public int getContentViewId() {
        return R.layout.commossion_view_pager;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mFragmentViewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        mCatTabPageIndicator = (TabPageIndicator) mRootView.findViewById(R.id.view_pager_tab_indicator);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr_frame_commission);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager because the pages live inside this fragment; the pull
        // frame goes to the adapter so that updateData can end the pull.
        mPagerAdapter = new CommissionViewPagerAdapter(getChildFragmentManager(), mPtrFrame);
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener();
        // Runs after bindView, so the indicator is moved to the page set there, which is 0.
        mCatTabPageIndicator.moveToItem(mFragmentViewPager.getCurrentItem());
    }

    private void initListener() {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new CommissionViewHolder(getActivity());
            }
        });

        // Each selection tells the adapter which fragment later refresh and load-more calls should
        // reach.
        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagerAdapter.switchTO(position);
            }
        });

        bindView();
    }

    private void bindView() {
        // After linking the indicator, page 0 is selected on the pager and also passed directly to
        // switchTO, so the adapter has a current fragment without relying on the listener.
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
        mFragmentViewPager.setCurrentItem(0);
        mPagerAdapter.switchTO(0);
        refershData();//刷新 加载更多数据
    }

    private void refershData() {
        // 本地刷新数据
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler2() {

            @Override   //是否到底 加载更多
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {

                // The adapter answers true until a page has been selected; after that, the
                // selected fragment decides.
                return mPagerAdapter.checkCanDoLoadMore();

            }

            @Override  //加载更多数据
            public void onLoadMoreBegin(PtrFrameLayout frame) {

                // Load-more and refresh both end in updateData, which refreshes the remembered
                // fragment and then completes the frame.
                mPagerAdapter.updateData(mFragmentViewPager.getCurrentItem());
            }

            @Override      //是否到顶 刷新
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return mPagerAdapter.checkCanDoRefresh();

            }

            @Override   //刷新
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPagerAdapter.updateData(mFragmentViewPager.getCurrentItem());
            }
        });
    }
}
