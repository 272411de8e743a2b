/*
 * Shows card records in tabs, one tab per card status returned by a count request. On create the
 * presenter asks for the counts. onSuccessGetMyCardNum then builds one fragment and one
 * "name(count)" title per entry, and setAdapter attaches the pager adapter. bindView links the tab
 * strip and picks the starting page. Fragments and titles sit in two parallel lists that the
 * adapter reads by the same position. Each fragment later passes fresh counts back through
 * notifyDataSetChanged, which rebuilds only the titles.
 */
package com.ellezo.pratt.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.presenter.LookExchangeGoodsPresenter;
import com.ellezo.pratt.integra.view.ILookExchangeGoodsView;
import com.ellezo.pratt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LookExchangeGoodsActivity extends TitleBarActivity implements ILookExchangeGoodsView {
    public PagerSlidingTabStrip tabs;
    private ViewPager mFragmentViewPager;
    /**
     * Parallel to arrayFragment: entry i is the tab title for fragment i, so both lists must stay
     * the same length and order.
     */
    private final List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;
    private LookExchangeGoodsPresenter presenter;
    private ArrayList<LookExchangeGoodsFragment> arrayFragment=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        initView();
    }

    private void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
        initObject();
    }

    private void initObject() {
        presenter = new LookExchangeGoodsPresenter(this,this);
        presenter.getMyGoodsCount();
    }

    @Override
    public void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> rspDataArrayList) {
        // A null response returns before setAdapter, so no pager adapter is created and
        // mPagerAdapter stays null.
        if(rspDataArrayList==null){
            return;
        }
        for (int i=0;i<rspDataArrayList.size();i++) {
            // The card status is stored in the fragment's arguments and later read back by its
            // getCardStatus.
            LookExchangeGoodsFragment fragment = LookExchangeGoodsFragment.newInstance(rspDataArrayList.get(i).getCardStatus());
            arrayFragment.add(fragment);
            // For example, status name "A" with count 3 gives the title "A(3)".
            mTitles.add(rspDataArrayList.get(i).getCardStatusName() + "(" + rspDataArrayList.get(i).getCardCount() + ")" );
        }
        setAdapter();
    }
    /**
     * Rebuilds only the titles; fragments are left as they are. data must list the statuses in the
     * same order and number as the first response, because getPageTitle indexes mTitles by pager
     * position. mPagerAdapter must already exist, so this only works after onSuccessGetMyCardNum
     * has reached setAdapter.
     */
    public void notifyDataSetChanged(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> data){
        mTitles.clear();
        for (int i=0;i<data.size();i++) {
            mTitles.add(data.get(i).getCardStatusName() + "(" +data.get(i).getCardCount() + ")" );
        }

        // Both the pager adapter and the tab strip are notified so the new counts reach the
        // visible tabs.
        mPagerAdapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
    }
    private void setAdapter() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mPagerAdapter);
        bindView();
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // The page count comes from the fragment list; getPageTitle would fail if mTitles held
            // fewer entries.
            return arrayFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return arrayFragment.get(position);
        }
    }
    private void bindView() {
        //Bind the tabs to the ViewPager
        tabs.setViewPager(mFragmentViewPager);
        setTabsValue();
        //根据传入参数选择初始页卡
        String waitSend = getIntent().getStringExtra("wait_send");
        int intExtra = getIntent().getIntExtra("wait_send", 0);
        if ("getListForWaitSend".equals(waitSend) || intExtra == 2) {
            // Index 2 is the third tab; if there are fewer pages, ViewPager clamps the index to
            // the last one.
            mFragmentViewPager.setCurrentItem(2);
        } else {
            mFragmentViewPager.setCurrentItem(0);
        }
    }
    private void setTabsValue() {
        // Set the Tab Indicator Height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 1dp converted to pixels, e.g. 2px at density 2.0.
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);

        // 13sp converted to pixels and truncated to an int, e.g. 39 at a scaled density of 3.0.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm));
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        tabs.setTextColor(Color.parseColor("#333333"));
        tabs.setSelectedTextColor(Color.parseColor("#4979E7"));
        tabs.setIndicatorColor(Color.parseColor("#4979E7"));

        tabs.setTabBackground(0);

        tabs.setShouldExpand(true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("我的兑换");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
