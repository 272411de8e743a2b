/*
 * A ViewPager for the guide screens; its GuidePagerAdapter, over two fixed mipmap images, is built
 * only when setViewPagerAdapter is called with a context.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ellezo.pratt.R;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideViewPager extends ViewPager {
    public GuideViewPager(Context context) {
        this(context, null);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order of this list is the page order.
     */
    private ArrayList<Integer> initData() {
        ArrayList<Integer> urlList = new ArrayList<>();
        urlList.add(R.mipmap.guide1_new);
        urlList.add(R.mipmap.guide2_new);
        return urlList;
    }

    //设置视图
    public void setViewPagerAdapter(Context context) {
        ArrayList<Integer> arrayList = initData();
        GuidePagerAdapter adapter = new GuidePagerAdapter(context, arrayList);
        setAdapter(adapter);
    }

}
