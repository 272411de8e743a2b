/*
 * Shows an income estimate for the product and investment amount passed in the launching Intent,
 * which getProductId and getInvestAmount expose through IEarningsEstimatesView. onCreate binds the
 * views, then creates EarningsEstimatesPresenter and the list adapter. The pull-to-refresh setup
 * ends with autoRefresh, and its refresh callback asks the presenter to calculateIncome. Results
 * arrive in onSuccessCalculateIncome, which fills the summary fields, replaces the repayment rows
 * and closes the refresh. The inner holder renders each repayment row, and the share button
 * renders the scroll view into a bitmap for ShareHelper.
 */
package com.ellezo.pratt.product.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.product.model.EarningsEstimatesRsp;
import com.ellezo.pratt.product.present.EarningsEstimatesPresenter;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.ShareHelper;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 收益预估计算
 */

public class EarningsEstimatesActivity extends BaseActivity implements IEarningsEstimatesView, View.OnClickListener {
    private EarningsEstimatesPresenter presenter;
    private ListViewDataAdapter<EarningsEstimatesRsp.RepayDetailList> mAdapter;
    private TextView productName;
    private TextView tab;
    private TextView subAmount;
    private TextView expectedAnnual;
    private TextView payStart;
    private TextView interestData;
    private TextView productDurtion;
    private TextView subStart;
    private TextView payEnd;
    private TextView dueData;
    private SimpleMultiStateView mMultiStateVeiw;
    private ListView listView;
    private ImageView back;
    private LinearLayout ll;
    private PtrClassicFrameLayout mPtrFrame;
    private ScrollView scrollView;
    /**
     * Latest repayment list from a successful calculation, or null before one arrives. The row
     * holder uses its size to find the last row.
     */
    private ArrayList<EarningsEstimatesRsp.RepayDetailList> repayDetailList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_estimates);
        initView();
        // Runs after initView because setAdapter uses listView and mPtrFrame, and the refresh
        // handler needs the presenter created here.
        initObject();
    }

    private void initView() {
        productName = (TextView) findViewById(R.id.tv_product_name2);
        tab = (TextView) findViewById(R.id.tv_tab4);
        subAmount = (TextView) findViewById(R.id.tv_sub_amount1);
        expectedAnnual = (TextView) findViewById(R.id.tv_expected_annual1);
        payStart = (TextView) findViewById(R.id.tv_pay_start1);
        interestData = (TextView) findViewById(R.id.tv_interest_data1);
        productDurtion = (TextView) findViewById(R.id.tv_product_durtion1);
        subStart = (TextView) findViewById(R.id.tv_sub_start1);
        payEnd = (TextView) findViewById(R.id.tv_pay_end1);
        dueData = (TextView) findViewById(R.id.tv_due_data1);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        listView = (ListView) findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
        mPtrFrame.setResistance(3.7f);
        initStateView(mMultiStateVeiw);
        back = (ImageView) findViewById(R.id.left_iv);
        ll = (LinearLayout) findViewById(R.id.right_iv_ll);
        back.setOnClickListener(this);
        ll.setOnClickListener(this);
    }

    private void initObject() {
        presenter = new EarningsEstimatesPresenter(this, this);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<EarningsEstimatesRsp.RepayDetailList>();
        mAdapter.setViewHolderClass(this, EarningsEstimatesListViewHolder.class);
        listView.setAdapter(mAdapter);
        // The handler is installed before autoRefresh is called, so the automatic refresh reaches
        // onRefreshBegin and the presenter already exists at that point.
        refersh();
    }

    private void refersh() {
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is turned off by always answering false, so onLoadMoreBegin is left
                // empty.
                return false;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes listView instead of the frame's content view, so whether a pull may start
                // is judged from the list's scroll position.
                return super.checkCanDoRefresh(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                presenter.calculateIncome();
            }
        });
        // Starts the first calculation as soon as the activity is created, without the user
        // pulling.
        mPtrFrame.autoRefresh(true);
    }

    public Bitmap getScrollViewBitmap() {
        // Sums the heights of the scroll view's children, giving the full content height rather
        // than the visible one. For example, a 2400 px child inside a 1200 px scroll view gives a
        // 2400 px tall bitmap.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap
                .createBitmap(scrollView.getWidth(), h,
                        Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    public String getProductId() {
        return getIntent().getStringExtra("product_id");
    }

    @Override
    public String getInvestAmount() {
        return getIntent().getStringExtra("invest_amount");
    }

    @Override
    public void onSuccessCalculateIncome(EarningsEstimatesRsp.EarningsEstimatesRspData rspData) {
        productName.setText(rspData.getProductName());
        tab.setText(rspData.getRepayTypeDesc());
        subAmount.setText(DoubleUtils.formatDoubleNoRadixUnit(rspData.getInvestAmount()) + "万");
        expectedAnnual.setText(rspData.getInterest() + "%");
        payStart.setText(rspData.getUnderpayBegin());
        interestData.setText(rspData.getValueDate());
        productDurtion.setText(rspData.getDuration() + "天");
        subStart.setText(rspData.getSubscriptionBegin());
        payEnd.setText(rspData.getUnderpayEnd());
        dueData.setText(rspData.getRepayDate());
        repayDetailList = rspData.getRepayDetailList();
        // Replaces the adapter's own list contents in place. refreshComplete closes the pull
        // header before the list is redrawn.
        mAdapter.getDataList().clear();
        mAdapter.getDataList().addAll(repayDetailList);
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv_ll:
                Bitmap bitmap = getScrollViewBitmap();
                ShareHelper.getInstance(EarningsEstimatesActivity.this).sharePic(EarningsEstimatesActivity.this, bitmap, 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An inner, non-static class, so rows can read the enclosing activity's repayDetailList to
     * detect the last row.
     */
    public class EarningsEstimatesListViewHolder extends ViewHolderBase<EarningsEstimatesRsp.RepayDetailList> {
        private TextView durtion;
        private TextView data;
        private TextView amount;
        private TextView amountDes;
        private View v_line;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View v = layoutInflater.inflate(R.layout.listview_earnings_estimates_item, null);
            durtion = (TextView) v.findViewById(R.id.tv_durtion);
            data = (TextView) v.findViewById(R.id.tv_data);
            amount = (TextView) v.findViewById(R.id.tv_amount1);
            amountDes = (TextView) v.findViewById(R.id.tv_amount1_des);
            v_line = v.findViewById(R.id.v_line5);
            return v;
        }

        @Override
        public void showData(int position, EarningsEstimatesRsp.RepayDetailList itemData) {
            durtion.setText(itemData.getDuration() + "天");
            data.setText(itemData.getRepayDate());
            String principal = itemData.getPrincipal();
            String accrual = itemData.getAccrual();
            DoubleUtils.formatDouble(principal);
            String f_accrual = DoubleUtils.formatDouble(accrual);
            // The sum uses the raw strings. For example, principal "10000" plus accrual "123.45"
            // gives 10123.45 before formatting. A value that is not numeric makes parseDouble
            // throw NumberFormatException.
            double sum = Double.parseDouble(principal)
                    + Double.parseDouble(accrual);
            String amoutStr = DoubleUtils.formatDouble(sum);
            amount.setText(amoutStr + "元");
            // The description combines the principal, formatted by formatDoubleNoRadixUnit with
            // "万元" after it, and the formatted accrual.
            amountDes.setText("含本金" + DoubleUtils.formatDoubleNoRadixUnit(principal) + "万元+收益" + f_accrual + "元");
            // Before the first successful result the list is null, and the divider is left as it
            // was.
            if (repayDetailList == null) return;
            // Only the last row hides its divider; INVISIBLE keeps the row height unchanged.
            if (position == repayDetailList.size() - 1) {
                v_line.setVisibility(View.INVISIBLE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
