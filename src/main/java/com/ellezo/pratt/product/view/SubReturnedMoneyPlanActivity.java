/*
 * Shows the repayment plan for one order: a header of order details and a list of repayment
 * instalments drawn as a timeline. On create it binds the views, creates a presenter with this
 * activity as its view and attaches the list adapter. It then starts an automatic pull-to-refresh
 * whose handler asks the presenter for the repayment detail, and getOrderId exposes the "order_id"
 * intent extra through the view interface. On success the header is filled, the adapter's rows are
 * replaced with the returned instalments and the refresh indicator is stopped. The instalment list
 * is also kept in a field, so each row holder can tell whether it is the last row.
 */
package com.ellezo.pratt.product.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.model.SubReturnMoneyRsp;
import com.ellezo.pratt.product.present.SubReturnMoneyPresenter;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * @Description: 回款计划页
 */

public class SubReturnedMoneyPlanActivity extends TitleBarActivity implements ISubReturnMoneyView {
    private ListView listView;
    private PtrClassicFrameLayout mPtrFrame;
    private SimpleMultiStateView mMultiStateVeiw;
    private ListViewDataAdapter<SubReturnMoneyRsp.RepayDetailList> mAdapter;
    private SubReturnMoneyPresenter presenter;
    /**
     * Read from the "id" intent extra, 0 when the extra is absent.
     */
    private int fromIndex = 0;

    private TextView productName, subStart, subStartText;
    private TextView subAmount;
    private TextView expectedAnnual;
    private TextView interestData;
    private TextView productDurtion;
    private TextView dueData;
    private TextView dueDataText;
    /**
     * Null until the first successful load; row holders read its size to find the last position.
     */
    private ArrayList<SubReturnMoneyRsp.RepayDetailList> repayDetailList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_return_money_plane);
        fromIndex = getIntent().getIntExtra("id", 0);

        initView();
        // Must run after initView: setAdapter uses listView and mPtrFrame, and the refresh it
        // starts leads to a callback that writes to the header views.
        initObject();
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("回款计划");
    }

    private void initView() {
        productName = (TextView) findViewById(R.id.tv_product_name3);
        subAmount = (TextView) findViewById(R.id.tv_sub_amount2);
        expectedAnnual = (TextView) findViewById(R.id.tv_expected_annual2);
        interestData = (TextView) findViewById(R.id.tv_interest_data2);
        productDurtion = (TextView) findViewById(R.id.tv_product_durtion2);
        subStart = (TextView) findViewById(R.id.tv_sub_start2);
        subStartText = (TextView) findViewById(R.id.tv_sub_start);
        dueData = (TextView) findViewById(R.id.tv_due_data2);
        dueDataText = (TextView) findViewById(R.id.tv_due_data);

        listView = (ListView) findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);

        listView.setDivider(null);
        listView.setDividerHeight(0);
        mPtrFrame.setResistance(3.7f);

        initStateView(mMultiStateVeiw);
    }

    private void initObject() {
        presenter = new SubReturnMoneyPresenter(this, this);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, SubReturnMoneyListViewHolder.class);
        listView.setAdapter(mAdapter);
        // The handler is installed and the first load started only after the adapter is attached,
        // so the success callback always has an adapter to fill.
        refersh();
    }

    //刷新事件
    private void refersh() {
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Returning false means a footer pull never starts, so onLoadMoreBegin is never
                // needed; the whole schedule comes in one response.
                return false;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Passes listView instead of the given content view, so the pull-down is allowed
                // only while the list itself is scrolled to its top.
                return super.checkCanDoRefresh(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both the initial auto refresh and each later pull request the full detail again;
                // the success callback ends the refreshing state with refreshComplete.
                presenter.getOrderRepayDetail();
            }
        });
        //自动刷新
        mPtrFrame.autoRefresh(true);
    }

    @Override
    public void onSuccessggetOrderRepayDetail(SubReturnMoneyRsp.SubReturnMoneyRspData rspData) {
        // Puts the repay type in full-width parentheses, e.g. name "A" and type "B" give "A（B）".
        productName.setText(rspData.getProductName() + "（" + rspData.getRepayTypeDesc() + "）");
        subAmount.setText(DoubleUtils.formatDoubleNoRadixUnit(rspData.getInvestAmount()) + "万");
        expectedAnnual.setText(rspData.getInterest() + "%");
        interestData.setText(rspData.getValueDate());
        productDurtion.setText(rspData.getDuration() + "天");
        // transferFlag picks the two date rows: 0 shows reservation time and due date, 1 shows
        // reservation time and transfer date, 2 shows the date the transfer was received and the
        // due date. Any other value leaves these four views as they were from the layout or the
        // previous load.
        if (rspData.getTransferFlag() == 0) {
            subStartText.setText("预约时间      ");
            subStart.setText(rspData.getCreateDate());
            dueDataText.setText("到期日期      ");
            dueData.setText(rspData.getRepayDate());
        } else if (rspData.getTransferFlag() == 1) {
            subStartText.setText("预约时间      ");
            subStart.setText(rspData.getCreateDate());
            dueDataText.setText("转让日期      ");
            dueData.setText(rspData.getTransferDate());
        } else if (rspData.getTransferFlag() == 2) {
            subStartText.setText("受让日期      ");
            subStart.setText(rspData.getTransferDate());
            dueDataText.setText("到期日期      ");
            dueData.setText(rspData.getRepayDate());
        }

        // Stored before the adapter is notified, because showData reads this list's size. Clearing
        // before adding replaces the rows, so repeated refreshes do not duplicate instalments.
        repayDetailList = rspData.getRepayDetailList();
        mAdapter.getDataList().clear();
        mAdapter.getDataList().addAll(repayDetailList);

        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public String getOrderId() {
        return getIntent().getStringExtra("order_id");
    }

    /**
     * An inner, non-static class so rows can call the activity's getResources() and read its
     * repayDetailList.
     */
    public class SubReturnMoneyListViewHolder extends ViewHolderBase<SubReturnMoneyRsp.RepayDetailList> {

        private TextView durtion;
        private TextView data;
        private TextView amount;//合计
        private TextView amountDes;//后面的详情介绍
        private View v_line;//竖线
        private TextView tab;//标签

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.listview_sub_return_money_item, null);

            durtion = (TextView) view.findViewById(R.id.tv_durtion1);
            data = (TextView) view.findViewById(R.id.tv_data1);
            amount = (TextView) view.findViewById(R.id.tv_amount2);
            amountDes = (TextView) view.findViewById(R.id.tv_amount1_des1);
            v_line = view.findViewById(R.id.v_line6);
            tab = (TextView) view.findViewById(R.id.tv_tab5);

            return view;
        }

        @Override
        public void showData(int position, SubReturnMoneyRsp.RepayDetailList itemData) {
            durtion.setText("（" + itemData.getDuration() + "天）");
            data.setText(itemData.getRepayDate());
            //先显示回款状态，再显示“含本金多少万+收益多少元”
            if (itemData.getRepayState() == 2) {
                tab.setText("已回款");
                tab.setTextColor(getResources().getColor(R.color.gray_text));
                tab.setBackgroundResource(R.drawable.coner_hollow_gray_15dp);
            } else {
                tab.setText("待回款");
                tab.setTextColor(getResources().getColor(R.color.orange_text));
                tab.setBackgroundResource(R.drawable.coner_hollow_orange_15dp);
            }
            String principal = itemData.getPrincipal();         //本金
            String accrual = itemData.getAccrual();          //利息
            DoubleUtils.formatDouble(principal);
            String accrualText = DoubleUtils.formatDouble(accrual);
            // The total is summed from the raw strings, e.g. principal "10000" and accrual "150.5"
            // give 10150.5 before formatting; Double.parseDouble throws on null or non-numeric
            // text.
            double total = Double.parseDouble(principal) + Double.parseDouble(accrual);

            String totalText = DoubleUtils.formatDouble(total);
            amount.setText(totalText + "元");
            String principalText = DoubleUtils.formatDoubleNoRadixUnit(principal);//含本金
            // The principal is shown in units of 万 yuan and the accrual in yuan, e.g.
            // "含本金1万元+收益150.5元".
            amountDes.setText("含本金" + principalText + "万元+收益" + accrualText + "元");

            //画竖线
            if (repayDetailList == null) {
                return;
            }
            // Hiding the line on the last row ends the timeline at the final instalment. The other
            // rows set VISIBLE explicitly because a recycled row view may have been hidden
            // earlier.
            if (position == repayDetailList.size() - 1) {
                v_line.setVisibility(View.INVISIBLE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }

        }

    }
}
