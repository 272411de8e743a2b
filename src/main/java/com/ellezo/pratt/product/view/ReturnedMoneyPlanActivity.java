/*
 * Hosts ReturnedMoneyFragment pages in a ViewPager under a tab indicator whose tabs show each
 * page's totals, plus a picker that filters the current page by year and month. onCreate adds a
 * title button that opens the calendar screen, seeds the per-page date map, then builds the pager
 * in the order initView, setAdapter, initListener, bindView. A picked date is stored in map under
 * the page index and in the public year and month fields. Fragments read those fields through
 * getYear and getMonth when they refresh. Selecting a page restores the label for that page's
 * stored date.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.BottomSelectDateDialog;
import com.ellezo.pratt.mine.model.SelectDateData;
import com.ellezo.pratt.product.present.ReturendMoneyFragmentViewPagerAdapter;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReturnedMoneyPlanActivity extends TitleBarActivity implements  View.OnClickListener {

    private ViewPager mFragmentViewPager;
    private ReturendMoneyFragmentViewPagerAdapter mPagerAdapter;
    public TabPageIndicator mCatTabPageIndicator;
    private TextView tvSelectTime ;
    /**
     * Read by the fragments; both stay null until showText runs.
     */
    public String month;
    public String year;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returend_money);
        setTitleRightText();
        getCurrentMonth();
        initView();


    }

    private void setTitleRightText() {
        getTitleView().setRightTextButton("日历模式",
                getResources().getColor(R.color.black1));
        getTitleView().setOnRightTvClickListener(new TitleView.OnRightTvClickListener() {
            @Override
            public void onRightTvClick(View rightTextButton, View rightImageButton) {
                Intent intent = new Intent(ReturnedMoneyPlanActivity.this,ReturnedMoneyCalendarActivity.class);
                IntentUtils.startNewActivityWithData(ReturnedMoneyPlanActivity.this,intent);
                
            }
        });

    }

    /**
     * Puts a blank SelectDateData under page indices 0 and 1 so onPageSelected always finds an
     * entry for them. map is a field initialiser, so it already exists when onCreate calls this.
     */
    public  void getCurrentMonth(){

        map.put(0,new SelectDateData());
        map.put(1,new SelectDateData());

    }
    Map<Integer,SelectDateData> map = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the indicator with the page the pager is on after returning to the screen.
        mCatTabPageIndicator.moveToItem(mFragmentViewPager.getCurrentItem());
    }

    private void initView(){
        mCatTabPageIndicator = (TabPageIndicator) findViewById(R.id.view_pager_tab_indicator);
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
         tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        tvSelectTime.setText("全部");
        tvSelectTime.setOnClickListener(this);
        setAdapter();
    }
    private void setAdapter() {
        mPagerAdapter = new ReturendMoneyFragmentViewPagerAdapter(
                getSupportFragmentManager());
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener();
    }

    private void initListener() {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                // Every tab holder gets the totals of the current page's fragment. While that
                // mData is null, the holder shows titles without amounts.
                ReturnedMoneyFragment item = mPagerAdapter.getItem(mFragmentViewPager.getCurrentItem());
                return new ReturnedMoneyViewHolder(ReturnedMoneyPlanActivity.this,item.mData);
            }
        });

        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //取出map对应的值显示
               Set<Map.Entry<Integer,SelectDateData>> entries = map.entrySet();
                for (Iterator<Map.Entry<Integer, SelectDateData>> iterator = entries.iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, SelectDateData> next = iterator.next();
                    Integer key = next.getKey();
                    SelectDateData value = next.getValue();
                    if (key  == mFragmentViewPager.getCurrentItem()){
                        showTextAndUpdata(value.getYear(),value.getMonth());
                        return;

                    }
                    
                    
                }
                mPagerAdapter.switchTO(i);


            }
        });

        bindView();
    }

    private void bindView() {

        // Runs after the creator and the page listener are set, so the tabs are built with both in
        // place.
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
        mFragmentViewPager.setCurrentItem(0);
        
    }

    @Override
    protected void setTitle(TitleView title) {
        title.setTitle("回款计划");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        BottomSelectDateDialog dateDialog = new BottomSelectDateDialog(this);
        if (mFragmentViewPager.getCurrentItem() == 0 ){
            dateDialog.init(this,3);

        }else {
            dateDialog.init(this,4);
        }

        dateDialog.setOnTextViewClickListener(new BottomSelectDateDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(SelectDateData item) {
                // A null choice is ignored. Otherwise it is saved for the current page, shown, and
                // the fragment refreshes, which reads the new year and month and restarts at page
                // 1.
                if (item == null ) return;
                    map.put(mFragmentViewPager.getCurrentItem(),item);

                showText(item.getYear(), item.getMonth());
                ReturnedMoneyFragment item1 = mPagerAdapter.getItem(mFragmentViewPager.getCurrentItem());
                item1.refersh();

            }

            @Override
            public void onCancle() {

                            }
        });
        // The dialog is shown only while the activity is alive, so no window is attached to a
        // finishing activity.
        if (!isFinishing()){
            dateDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void showText(String currYear,String currMonth){
         // Assigned before refersh runs so the fragment's getYear and getMonth see the new values.
         year = currYear;
         month = currMonth;
        String text;
        // An empty or null year or month shows "全部"; a year Y and a month M show "Y年M月".
        if (TextUtils.isEmpty(currYear)|| TextUtils.isEmpty(currMonth)){
            text = "全部";
        }else {
            text = currYear +"年"+currMonth+"月";

        }

        tvSelectTime.setText(text);



    }
    private void showTextAndUpdata(String currYear,String currMonth){
        showText(currYear, currMonth);
        // After restoring the label, the adapter is switched to the current page.
        mPagerAdapter.switchTO(mFragmentViewPager.getCurrentItem());
    }
}
