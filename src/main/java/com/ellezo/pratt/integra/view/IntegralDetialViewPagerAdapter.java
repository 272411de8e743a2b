package com.ellezo.pratt.integra.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Two pages of the points detail screen: obtained points (0) and exchanged points (1). The array
 * holds the fragment the pager actually shows for each position, including one restored by the
 * fragment manager; the tab holders read the totals (mData) from them.
 */
public class IntegralDetialViewPagerAdapter extends FragmentPagerAdapter {
    private final IntegralDetialFragment[] mFragments = {
            IntegralDetialFragment.newInstance(0),
            IntegralDetialFragment.newInstance(1)
    };

    public IntegralDetialViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public IntegralDetialFragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntegralDetialFragment fragment = (IntegralDetialFragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    /**
     * Called when a tab is selected. Each page loads its own data when it is created, and the
     * pager itself moves to the page, so there is nothing more to switch here.
     */
    public void switchTO(int position) {
    }
}
