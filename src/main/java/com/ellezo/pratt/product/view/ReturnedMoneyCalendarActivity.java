/*
 * Drives a repayment-calendar screen: a list header holds a calendar widget and monthly
 * received/pending totals, and a pull-to-refresh list below shows the repayment records. Setup
 * runs in this order: views, calendar, presenter, listeners, then an auto-refresh that loads the
 * first page of records. The presenter talks back through the view interface methods and reads the
 * adapter and pull layout from them. Calendar taps and month swipes write the shared
 * year/month/day fields and set the presenter's dateType and pageIndex before asking for records
 * again.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.model.RepayCalendarDetailRsp;
import com.ellezo.pratt.product.model.RepayCalendarSumRsp;
import com.ellezo.pratt.product.present.ReturnedMoneyCalendarPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 回款日历页面
 *
 */

public class ReturnedMoneyCalendarActivity extends TitleBarActivity implements OnDateSelectedListener,
        IReturnedMoneyCalendarView, OnMonthChangedListener, View.OnClickListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    /**
     * Minimum gap in milliseconds between two calendar taps that may each start a detail request.
     */
    public static final long TIME_INTERVAL = 500;

    private Map<String, String> map = new HashMap<>();

    /**
     * Marked calendar days keyed by the marker Calendar's toString(), so a second marker for the
     * same day replaces the first. Entries are never removed, so marks from earlier sum responses
     * stay while new ones are added.
     */
    private Map<String, Calendar> countMap = new HashMap<>();

    /**
     * 列表头部中的回款汇总和日历标题
     */
    private TextView tv_wait_money_name, tv_wait_money, tv_get_money_name, tv_get_money, mTextMonthDay, tv_detail;
    /**
     * 主页面和回款详情列表
     */
    private SimpleMultiStateView mMultiStateVeiw;
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private RelativeLayout emptyView;

    /**
     * Adapter bound to the list. The presenter reaches it through getAdapter(), and refresh()
     * replaces it with a new instance.
     */
    private ListViewDataAdapter<RepayCalendarDetailRsp.RecordList> mAdapter;
    private ReturnedMoneyCalendarPresenter presenter;
    /**
     * 无回款时显示的footView
     */
    private View footView;

    /**
     * year, month and day hold the current calendar selection that getYearAndMonth() and
     * getRepayDate() format. month1 holds the unpadded month used only for the first detail label.
     */
    private int year, month, day, day1, month1;

    /**
     * 展示回款日历
     */
    private CalendarView mCalendarView;

    /**
     * Time of the last tap that actually sent a request; 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_money_calendar);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added as a list header, so the totals and calendar
        // scroll together with the records.
        View headerView = LayoutInflater.from(this).inflate(R.layout.custom_product_plane_header, null);
        tv_wait_money_name = (TextView) headerView.findViewById(R.id.tv_wait_money_name);
        tv_wait_money = (TextView) headerView.findViewById(R.id.tv_wait_money);
        tv_get_money_name = (TextView) headerView.findViewById(R.id.tv_get_money_name);
        tv_get_money = (TextView) headerView.findViewById(R.id.tv_get_money);
        mTextMonthDay = (TextView) headerView.findViewById(R.id.tv_month_day);
        tv_detail = (TextView) headerView.findViewById(R.id.tv_detail);
        mCalendarView = (CalendarView) headerView.findViewById(R.id.calendarView);
        footView = LayoutInflater.from(this).inflate(R.layout.custom_product_plane_footer, null);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mListView = (ListView) findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
        mListView.addHeaderView(headerView);
        mPtr.setResistance(3.7f);
        // initCalendarView() must run before initObject(), so year and month already hold today's
        // values when the first sum and detail requests go out.
        initStateView(mMultiStateVeiw);
        initCalendarView();
        initObject();
    }

    /**
     * 初始化日历
     */
    private void initCalendarView() {
        java.util.Calendar ca = java.util.Calendar.getInstance();
        // The formatted string is parsed back to an int, so a padded "07" becomes 7; month and
        // month1 therefore end up equal.
        year = Integer.parseInt(DateUtils.dateFormat(ca.getTime(), "yyyy"));
        month = Integer.parseInt(DateUtils.dateFormat(ca.getTime(), "MM"));
        month1 = Integer.parseInt(DateUtils.dateFormat(ca.getTime(), "M"));
        day = Integer.parseInt(DateUtils.dateFormat(ca.getTime(), "dd"));
        day1 = Integer.parseInt(DateUtils.dateFormat(ca.getTime(), "d"));

        // The title comes from the widget's own current year and month, not from the fields just
        // parsed.
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        tv_wait_money_name.setText(month + "月已回款(元)");
        tv_get_money_name.setText(month + "月待回款(元)");
        tv_detail.setText(month1 + "月回款信息");
        //设置一个默认的范围
        //参数：（最小年，最小月，最小天，最大年，最大月，最大天）
        mCalendarView.setRange(year - 2, 1, 1, year + 2, 12, 31);
        mCalendarView.setWeekStarWithSun();
        mCalendarView.scrollToCurrent();
    }

    /**
     * 模拟回款日期数据
     */
    private void getMap() {
        map.put("2020-07-25", "1");
        map.put("2020-07-27", "2");
        map.put("2020-08-15", "3");
        map.put("2020-08-19", "4");
        countMap.put(getSchemeCalendar(2020, 7, 27, 0xff40DB25, "6").toString(),
                getSchemeCalendar(2020, 7, 27, 0xff40DB25, "6"));
        countMap.put(getSchemeCalendar(2020, 7, 29, 0xffE69138, "12").toString(),
                getSchemeCalendar(2020, 7, 29, 0xffE69138, "12"));
        countMap.put(getSchemeCalendar(2020, 7, 31, 0xffE69138, "1").toString(),
                getSchemeCalendar(2020, 7, 31, 0xffE69138, "1"));
    }

    /**
     * Builds a detached Calendar value used only as a day marker. The text is drawn on that day in
     * the given color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Attaches this activity to the presenter and requests the monthly totals before any listener
     * is registered. The first detail request comes later, from refresh().
     */
    private void initObject() {
        presenter = new ReturnedMoneyCalendarPresenter(this, this);
        presenter.attachView(this);
        presenter.getRepayCalendarSum();
        initListener();
    }

    private void initListener() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextMonthDay.setOnClickListener(this);
        refresh();
    }

    private void refresh() {

        // A new adapter is created on every call. The holder is an inner class, so the outer
        // instance is passed in for the library to construct it.
        mAdapter = new ListViewDataAdapter<RepayCalendarDetailRsp.RecordList>();
        mAdapter.setViewHolderClass(this, ReturnedMoneyCalendarListViewHolder.class);
        mListView.setAdapter(mAdapter);

        // Keeps horizontal swipes on the header calendar from being taken as a pull gesture.
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Without a network, the gesture is refused and the utility shows a toast, so no
                // request starts.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                // The list is checked instead of the content view, so loading more starts only
                // when the list itself is scrolled to its end.
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                presenter.getRepayCalendarDetail();
                LogUtils.d("personLog", "接口被调用加载更多");
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down starts again from page 1. Loading more leaves pageIndex to the
                // presenter.
                presenter.pageIndex = 1;
                presenter.getRepayCalendarDetail();
                LogUtils.d("personLog", "接口被调用下拉刷新");
            }
        });
        // Triggers onRefreshBegin once, which issues the first detail request.
        mPtr.autoRefresh(true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("回款日历");
    }

    /**
     * 日历时间点击回调
     *
     * @param widget
     * @param date
     * @param selected
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    @Override
    public String getYearAndMonth() {
        // Joins year and the month (passed through appendZero) with a hyphen and hands the result
        // to splitDates. getRepayDate() does the same with the day appended.
        String time = DateUtils.splitDates(year + "-" + DateUtils.appendZero(String.valueOf(month)));
        return time;
    }

    @Override
    public String getRepayDate() {
        String time = DateUtils.splitDates(year + "-" + DateUtils.appendZero(String.valueOf(month)) + "-" + DateUtils.appendZero(String.valueOf(day)));
        return time;
    }

    @Override
    public void onSuccessGetRepayCalendarSum(RepayCalendarSumRsp.RepayCalendarSumRspData RepayCalendarSumRspData) {
        // The received total goes into tv_wait_money, whose label reads as already received. The
        // pending total goes into tv_get_money.
        tv_wait_money.setText(DoubleUtils.formatDoubleNoRadixUnitForWan(RepayCalendarSumRspData.getReceivedPrincipalAndIncome()));
        tv_get_money.setText(DoubleUtils.formatDoubleNoRadixUnitForWan(RepayCalendarSumRspData.getWaitPrincipalAndIncome()));
        ArrayList<RepayCalendarSumRsp.RepayDetailCount> repayDetailCount = RepayCalendarSumRspData.getRepayDetailCount();
        // With no per-day counts, the totals are still shown but no day markers are added.
        if (repayDetailCount == null || repayDetailCount.size() == 0) {
            return;
        }
        for (int i = 0; i < repayDetailCount.size(); i++) {
            String repayDate = repayDetailCount.get(i).getRepayDate();
            String repayCount = repayDetailCount.get(i).getRepayCount();
            Date da = null;
            try {
                da = DateUtils.dateParse(repayDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "M" and "d" give unpadded parts, matching the int fields the calendar widget uses
            // for its days.
            year = Integer.parseInt(DateUtils.dateFormat(da, "yyyy"));
            month = Integer.parseInt(DateUtils.dateFormat(da, "M"));
            day = Integer.parseInt(DateUtils.dateFormat(da, "d"));
            // Two equal marker objects are built: one only to produce the key, the other stored as
            // the value.
            countMap.put(getSchemeCalendar(year, month, day, getResources().getColor(R.color.blue_button_can_click_djs), repayCount).toString(),
                    getSchemeCalendar(year, month, day, getResources().getColor(R.color.blue_button_can_click_djs), repayCount));
        }
        // Passes the whole accumulated map, so days marked by earlier responses are handed to the
        // widget again.
        mCalendarView.addSchemeDate(countMap);
    }

    @Override
    public void showEmptyView(String emptyMsg) {
        // While the year picker is open, the no-repayment footer is removed. Otherwise it is added
        // only if the list has no footer yet, which prevents stacking duplicates on repeated empty
        // results.
        if (mCalendarView.isYearSelectLayoutVisible()) {
            mListView.removeFooterView(footView);
        } else {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(footView);
            }
        }
    }

    @Override
    public PtrFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public void onSuccessGetRepayCalendarDetail(RepayCalendarDetailRsp.RepayCalendarDetailRspData RepayCalendarDetail) {
        // Any successful detail response removes the empty footer. It is added back only through
        // showEmptyView().
        mListView.removeFooterView(footView);
    }

    @Override
    public ListViewDataAdapter<RepayCalendarDetailRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    /**
     * 点击年份时的接口
     *
     * @param v
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the year picker at the selected year, and the title switches to show only that
        // year.
        mCalendarView.showYearSelectLayout(year);
        mTextMonthDay.setText(String.valueOf(year));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Every selection, tapped or not, overwrites the shared fields that the date getters read.
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        mTextMonthDay.setText(year + "年" + month + "月");
        // A tap narrows the records to one day (dateType 2) and sends a request. A selection not
        // made by tapping only switches the label back to the whole month (dateType 1) and sends
        // nothing.
        if (isClick) {
            tv_detail.setText(month + "月" + day + "日回款信息");
            presenter.dateType = 2;
            // 防止短时间内重复点击重复请求
            long nowTime = System.currentTimeMillis();
            // With TIME_INTERVAL 500, taps at 1000 ms and 1300 ms give a gap of 300, which is not
            // over 500, so the second tap is dropped. A tap at 1600 ms gives 600 and is sent. The
            // reference time moves only when a request goes out.
            if (nowTime - mLastClickTime > TIME_INTERVAL) {
                presenter.pageIndex = 1;
                presenter.getRepayCalendarDetail();
                mLastClickTime = nowTime;
            }
        } else {
            tv_detail.setText(month + "月回款信息");
            presenter.dateType = 1;
        }
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Updates the fields first, so both requests below read the new month.
        this.year = year;
        this.month = month;
        mTextMonthDay.setText(this.year + "年" + this.month + "月");
        tv_wait_money_name.setText(month + "月已回款(元)");
        tv_get_money_name.setText(month + "月待回款(元)");
        tv_detail.setText(month + "月回款信息");
        presenter.getRepayCalendarSum();
        // dateType and pageIndex are reset before the detail request, so a new month always starts
        // from its first page of whole-month records.
        presenter.dateType = 1;
        presenter.pageIndex = 1;
        presenter.getRepayCalendarDetail();

    }


    /**
     * Binds one repayment record to a row. It is inner, not static, so it can read the activity's
     * resources and start another screen.
     */
    private class ReturnedMoneyCalendarListViewHolder extends ViewHolderBase<RepayCalendarDetailRsp.RecordList> {

        private RelativeLayout ll_title;
        private TextView tv_name, tv_expect_amount, tv_expected_time, tv_interest_money, tv_product_duration, tv_due_time, tv_return_money, tv_repay_state;


        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.item_returned_money_calendar, null);
            initView(view);
            return view;
        }

        private void initView(View view) {
            ll_title = (RelativeLayout) view.findViewById(R.id.ll_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_expect_amount = (TextView) view.findViewById(R.id.tv_expect_amount);
            tv_expected_time = (TextView) view.findViewById(R.id.tv_expected_time);
            tv_interest_money = (TextView) view.findViewById(R.id.tv_interest_money);
            tv_product_duration = (TextView) view.findViewById(R.id.tv_product_duration);
            tv_due_time = (TextView) view.findViewById(R.id.tv_due_time);
            tv_return_money = (TextView) view.findViewById(R.id.tv_return_money);
            tv_repay_state = (TextView) view.findViewById(R.id.tv_repay_state);
        }

        @Override
        public void showData(int position, RepayCalendarDetailRsp.RecordList itemData) {
            // Row text is built directly from the record's raw values, with unit suffixes for
            // percent and days added here.
            tv_name.setText(itemData.getProductName() + "（" + itemData.getRepayTypeDesc() + "）");
            tv_expect_amount.setText(itemData.getInterest() + "%");
            tv_product_duration.setText(itemData.getDuration() + "天");
            tv_expected_time.setText(itemData.getValueDate());
            tv_due_time.setText(itemData.getRepayDate());
            // The principal gets a literal 万 suffix appended, while the repay amount uses the
            // ForWan formatter with no suffix added here.
            tv_interest_money.setText(DoubleUtils.formatDoubleNoRadixUnit(itemData.getPrinciple()) + "万");
            tv_return_money.setText(DoubleUtils.formatDoubleNoRadixUnitForWan(itemData.getRepayAmount()));
            // Only state 2 counts as paid, in gray. Every other value is shown as pending, in
            // orange.
            if (itemData.getRepayState() == 2) {
                tv_repay_state.setText("已兑付");
                tv_repay_state.setTextColor(getResources().getColor(R.color.gray_text));
                tv_repay_state.setBackgroundResource(R.drawable.coner_hollow_gray_15dp);
            } else {
                tv_repay_state.setText("待兑付");
                tv_repay_state.setTextColor(getResources().getColor(R.color.orange_text));
                tv_repay_state.setBackgroundResource(R.drawable.coner_hollow_orange_15dp);
            }
            // A new listener is set on every bind and captures this row's record, so a recycled
            // row opens the product it currently shows.
            ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(ReturnedMoneyCalendarActivity.this, ProductDetailActivity.class);
                    intent.putExtra("product_id", itemData.getProductId());
                    IntentUtils.startNewActivityWithData(ReturnedMoneyCalendarActivity.this, intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }
}
