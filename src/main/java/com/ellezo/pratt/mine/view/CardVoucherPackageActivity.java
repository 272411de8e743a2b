/*
 * Shows the user's reward cards as one tab per card status, with each tab's title carrying that
 * status's count. Layout lookup triggers a count request to CardVoucherPackagePresenter1, and its
 * callback builds one CardVoucherPackageFragment per returned status. It then sets up the pager
 * adapter, binds and styles the tab strip, and picks the opening page from an intent extra.
 * Fragments later push fresh counts back through notifyDataSetChanged, which rewrites only the
 * titles.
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
import com.ellezo.pratt.integra.presenter.CardVoucherPackagePresenter1;
import com.ellezo.pratt.integra.view.ICardVoucherPackageView1;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CardVoucherPackageActivity extends TitleBarActivity implements ICardVoucherPackageView1{
    public PagerSlidingTabStrip tabs;
    private CardVoucherPackagePresenter1 presenter;
    /**
     * Parallel to arrayFragment: the title at index i belongs to the fragment at index i.
     */
    private final List<String> mTitles = new ArrayList<String>();
    private ViewPager mFragmentViewPager;
    private MyPagerAdapter mPagerAdapter;
    private ArrayList<CardVoucherPackageFragment> arrayFragment;

    public CardVoucherPackageActivity() {
        arrayFragment = new ArrayList<>();
    }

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
        presenter = new CardVoucherPackagePresenter1(this,this);
        // Nothing is shown in the pager until the answer reaches onSuccessGetMyCardNum, which
        // builds the pages.
        presenter.getMyCardCount();
    }

    @Override
    public void onSuccessGetMyCardNum(final ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> rspDataArrayList) {
        // With a null list, no adapter is ever set, so the pager stays empty.
        if(rspDataArrayList==null){
            return ;
        }
        for (int i = 0; i < rspDataArrayList.size(); i++) {
            CardVoucherPackageFragment newInstance = CardVoucherPackageFragment.newInstance(rspDataArrayList.get(i).getCardStatus());
            arrayFragment.add(newInstance);
            // A status named X with 3 cards gets the title "X(3)".
            mTitles.add(rspDataArrayList.get(i).getCardStatusName() + "(" + rspDataArrayList.get(i).getCardCount() + ")");
        }
        setAdapter();
    }

    /**
     * Called by a fragment after its refresh; mPagerAdapter must already exist, so this only works
     * after setAdapter has run.
     */
    public void notifyDataSetChanged(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> data) {
        mTitles.clear();
        for (int i = 0; i < data.size(); i++) {
            mTitles.add(data.get(i).getCardStatusName() + "(" + data.get(i).getCardCount() + ")");
        }
        mPagerAdapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
    }

    private void setAdapter() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mPagerAdapter);
        bindView();
    }

    private void bindView() {
        // Bound after the adapter is set so the strip can read the page count and the titles.
        tabs.setViewPager(mFragmentViewPager);
        setTabsValue();
        String wait_send = getIntent().getStringExtra("wait_send");
        // The same key is read both as a string and as an int, so the caller may pass either type;
        // either form selects the third page.
        int intExtra = getIntent().getIntExtra("wait_send", 0);
        if ("getListForWaitSend".equals(wait_send)||intExtra==2) {
            mFragmentViewPager.setCurrentItem(2);
        } else {
            mFragmentViewPager.setCurrentItem(0);
        }
    }

    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // One dp converted to pixels for this screen's density.
        tabs.setIndicatorHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13, dm));
        tabs.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setTextColor(Color.parseColor("#333333"));
        tabs.setSelectedTextColor(Color.parseColor("#4979e7"));
        tabs.setIndicatorColor(Color.parseColor("#4979e7"));
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list; getPageTitle indexes mTitles with the
            // same position.
            return arrayFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards the lookup while no titles have been added yet.
            if (mTitles.size() == 0) return "";
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return arrayFragment.get(position);
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("我的奖励");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(SubscribeRecordActivity.class.getSimpleName(), "SubscribeRecordActivity  被执行了");
    }
}
