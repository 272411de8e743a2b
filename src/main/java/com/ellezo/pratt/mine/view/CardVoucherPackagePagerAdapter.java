/*
 * Pager adapter over a fixed list of card voucher fragments, copied into its own list at
 * construction. getItem hands back the stored instance for each position, and destroyItem does
 * nothing, so pages are not torn down by the pager. switchTO takes a transaction from the caller,
 * shows the fragment at the given position and hides the others; it never commits, so the caller
 * must.
 */
package com.ellezo.pratt.mine.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CardVoucherPackagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the adapter's own list, so adding to or removing from the caller's list later does not
     * change the page count.
     */
    private ArrayList<CardVoucherPackageFragment> fragmentArrayList = new ArrayList<CardVoucherPackageFragment>();

    public CardVoucherPackagePagerAdapter(FragmentManager fm,ArrayList<CardVoucherPackageFragment> fragmentList) {
        super(fm);
        fragmentArrayList.clear();
        fragmentArrayList.addAll(fragmentList);
    }

    @Override
    public CardVoucherPackageFragment getItem(int position) {
        return fragmentArrayList.get(position);

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept alive; nothing is destroyed here.
    }



    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    /**
     * 切换Fragment
     *
     * @param position    Fragment位置
     * @param transaction Fragment执行事务
     */
    public void switchTO(int position, FragmentTransaction transaction) {
        CardVoucherPackageFragment fragment;

        // Every index is visited, so a position outside 0..getCount()-1 hides every fragment and
        // shows none.
        for (int i = 0; i < getCount(); i++) {
            fragment = getItem(i);
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
    }
}
