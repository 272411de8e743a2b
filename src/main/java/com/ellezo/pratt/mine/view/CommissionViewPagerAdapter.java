/*
 * Pager adapter for the two commission pages, using two fragments created along with each adapter
 * instance. It never destroys them, and it remembers the fragment last passed to switchTO as
 * mFragment. Refresh and load-more checks go to that fragment, and updateData refreshes it and
 * then tells the pull frame the refresh is complete.
 */
package com.ellezo.pratt.mine.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pager适配器
 */
class CommissionViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Two pages; each adapter creates and hands out its own two fragments.
     */
    public final ReceiveCommissionFragment[] FRAGMENTS = {
            new ReceiveCommissionFragment(), new ReceiveCommissionFragment()
    };
    /**
     * Null until the first switchTO with a valid position.
     */
    private ReceiveCommissionFragment mFragment;
    private PtrFrameLayout mPtrFrame;

    public CommissionViewPagerAdapter(FragmentManager fm, PtrFrameLayout ptrFrame) {
        super(fm);
        mPtrFrame = ptrFrame;
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        return FRAGMENTS.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    /**
     * refreshComplete runs even when no fragment has been selected, so the pull always ends; a
     * null mPtrFrame here throws NullPointerException.
     */
    protected void updateData(int position) {
        //本地刷新数据
        if (mFragment != null) {
            mFragment.refershData();
        }
        mPtrFrame.refreshComplete();
    }

    /**
     * 切换Fragment
     *
     * @param position Fragment位置
     */
    public void switchTO(int position) {
        // Only the matching index is handled: it becomes mFragment and is shown, and the other
        // page is left untouched, so an out-of-range position keeps the previous mFragment.
        for (int i = 0; i < getCount(); i++) {
            if (i == position) {
                ReceiveCommissionFragment fragment = FRAGMENTS[i];
                if (i == position) {
                    mFragment = fragment;
                    fragment.show();
                } else {
                    fragment.hide();
                }
            }
        }
    }

    /**
     * Returning true before any selection lets the first pull start.
     */
    public boolean checkCanDoRefresh() {
        if (mFragment == null) {
            return true;
        }
        return mFragment.checkCanDoRefresh();
    }

    public boolean checkCanDoLoadMore() {
        if (mFragment == null) {
            return true;
        }

        return mFragment.checkCanDoLoadMore();
    }
}
