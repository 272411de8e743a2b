/*
 * Feeds a fixed list of ProductListFragment pages to a view pager. The list is copied when the
 * adapter is built, so its positions give the page order for getItem and getCount. Pages are never
 * torn down, because destroyItem does nothing. switchTO tells each page whether it is the selected
 * one.
 */
package com.ellezo.pratt.product.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 产品列表pagerAdapter
 * */
public class ProductPagerAdapter extends FragmentStatePagerAdapter {

    // 所有要显示数据的集合
    private ArrayList<ProductListFragment> fragmentList = new ArrayList<>();

    public ProductPagerAdapter(FragmentManager fm, ArrayList<ProductListFragment> fragmentByCatList) {
        super(fm);
        // The caller's list is copied, so later changes to that list do not change the pages.
        fragmentList.clear();
        fragmentList.addAll(fragmentByCatList);
    }

    @Override
    public ProductListFragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * The super method is not called, so no page is removed when it scrolls out of range, and
     * every fragment keeps its view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 通知各界面显示或隐藏
     * @param tag 当前选中的界面下标
     * */
    public void switchTO(int tag) {
        // The page whose index equals tag gets show; every other page gets hide.
        for (int i = 0; i < getCount(); i++) {
            ProductListFragment fragment = getItem(i);
            if (i == tag) {
                fragment.show(tag);
            } else {
                fragment.hide();
            }
        }
    }
}
