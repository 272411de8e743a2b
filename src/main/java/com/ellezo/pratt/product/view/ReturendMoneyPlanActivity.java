/*
 * Hosts the repayment plan screen: a ViewPager of ReturnedMoneyFragment pages with a
 * TabPageIndicator above it. Setup runs as a chain: the adapter is set on the pager, the indicator
 * gets its holder creator and page listener, and then it is bound to the pager with the first page
 * selected.
 */
package com.ellezo.pratt.product.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.present.ReturendMoneyFragmentViewPagerAdapter;

import in.srain.cube.views.pager.TabPageIndicator;

public class ReturendMoneyPlanActivity extends TitleBarActivity {
    public TabPageIndicator mCatTabPageIndicator;
    private ViewPager mFragmentViewPager;
    private ReturendMoneyFragmentViewPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returend_money);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Realigns the indicator with the pager's current page whenever the screen returns to the
        // foreground.
        mCatTabPageIndicator.moveToItem(mFragmentViewPager.getCurrentItem());
    }

    private void initView() {
        mCatTabPageIndicator = (TabPageIndicator) findViewById(R.id.view_pager_tab_indicator);
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
        setAdapter();
    }

    private void setAdapter() {
        mPagerAdapter = new ReturendMoneyFragmentViewPagerAdapter(getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener();
    }

    private void initListener() {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                // Each tab holder is built from the data of the fragment at the pager's current
                // page, cast to ReturnedMoneyFragment.
                ReturnedMoneyFragment item = (ReturnedMoneyFragment) mPagerAdapter.getItem(mFragmentViewPager.getCurrentItem());
                return new ReturnedMoneyViewHolder(ReturendMoneyPlanActivity.this,item.mData);
            }
        });
        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page selections are forwarded to the adapter's switchTO.
                mPagerAdapter.switchTO(position);
            }
        });
        bindView();
    }

    private void bindView() {
        // Binding happens after the adapter and listeners are in place, and then page 0 is
        // selected.
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
        mFragmentViewPager.setCurrentItem(0);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("回款计划");
    }
}
