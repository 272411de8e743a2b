/*
 * Supplies a pager with two ReturnedMoneyFragment pages, built once per adapter with indices 0 and
 * 1. getCount follows TITLE's length, so TITLE and FRAGMENTS must keep the same size.
 */
package com.ellezo.pratt.product.present;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellezo.pratt.product.view.ReturnedMoneyFragment;

/**
 * 已赚回款二级fragment页码
 */
public class ReturendMoneyFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    public final static String[] TITLE = new String[]{"认购中", "收益中"};
    /**
     * Created per adapter, so each plan screen has its own two fragments.
     */
    public final ReturnedMoneyFragment[] FRAGMENTS = new ReturnedMoneyFragment[]{ReturnedMoneyFragment.newInstance(0),
            ReturnedMoneyFragment.newInstance(1) };

    public ReturendMoneyFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public ReturnedMoneyFragment getItem(int position) {
        return FRAGMENTS[position];
    }

    /**
     * The empty body skips the base class's removal of the fragment. The same instances from
     * FRAGMENTS therefore stay in place after being paged away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return TITLE.length;
    }

    /**
     * Refreshes the total amount of the fragment at position, but only once its getPtr returns
     * non-null.
     */
    public void switchTO(int position) {
        ReturnedMoneyFragment item = getItem(position);
        if (item.getPtr() != null) {
            if (item != null) {
                item.refershTotalAmount();
            }
        }
    }
}
