/*
 * Activity hosting a tabbed pager. onCreate inflates the layout, finds the pager and the
 * indicator, and builds CustomerFragmentViewPagerAdapter with the activity's fragment manager and
 * no pull frame. It then registers HomeCatItemViewHolder tabs and a listener that passes each
 * selected page to switchTO, links the indicator to the pager and starts on page 0. onResume moves
 * the indicator to the pager's current page.
 */
package com.ellezo.pratt.mine.view;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;

import in.srain.cube.views.pager.TabPageIndicator;

public class CustomerActivity extends BaseActivity {
    private ViewPager mFragmentViewPager;
    private TabPageIndicator mCatTabPageIndicator;
    private CustomerFragmentViewPagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        initCateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the indicator's highlighted tab back in line with the pager each time the
        // activity resumes.
        mCatTabPageIndicator.moveToItem(mFragmentViewPager.getCurrentItem());
    }

    @TargetApi(9)
    private void initCateViews() {
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
        mCatTabPageIndicator = (TabPageIndicator) findViewById(R.id.view_pager_tab_indicator);
        setAdapter();
    }

    private void setAdapter() {
        // This screen has no pull frame; the adapter needs one only for updateData.
        mPagerAdapter = new CustomerFragmentViewPagerAdapter(getSupportFragmentManager(), null);
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener();
    }

    private void initListener() {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new HomeCatItemViewHolder(CustomerActivity.this);
            }
        });

        // switchTO is reached only through this listener; page 0 is set on the pager alone in
        // bindView.
        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagerAdapter.switchTO(position);
            }
        });

        bindView();
    }


    private void bindView() {
        // The adapter must already be set on the pager before the indicator is linked to it, which
        // setAdapter ensures by calling initListener last.
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
        mFragmentViewPager.setCurrentItem(0);
    }
}
