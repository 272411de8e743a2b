/*
 * Supplies a three-page ViewPager of subscription records, with one SubRecordFragment per TITLE
 * entry, built once per adapter with indexes 0 to 2. destroyItem does nothing, so pages are not
 * torn down and getItem keeps returning the same instances. switchTO relies on this to call show
 * on the selected fragment and hide on the others.
 */
package com.ellezo.pratt.product.present;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellezo.pratt.product.view.SubRecordFragment;

/**
 * 认购界面adapter
 */
public class SubRecordViewPagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLE = new String[]{"认购中", "收益中", "已结清"};
    /**
     * Indexes follow TITLE order, and getCount uses TITLE's length, so both arrays must keep the
     * same size for getItem to stay in bounds.
     */
    public final SubRecordFragment[] FRAGMENTSS = new SubRecordFragment[]{
            SubRecordFragment.newInstance(0),
            SubRecordFragment.newInstance(1),
            SubRecordFragment.newInstance(2)
    };

    public SubRecordViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public SubRecordFragment getItem(int position) {
        return FRAGMENTSS[position];
    }

    // 不销毁fragment，保持复用
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return TITLE.length;
    }

    public void switchTO(int position) {
        for (int i = 0; i < getCount(); i++) {
            SubRecordFragment detailFragment = getItem(i);
            if (i == position) {
                detailFragment.show(position);
            } else {
                detailFragment.hide();
            }
        }
    }
}
