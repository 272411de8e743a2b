/*
 * Shows a performance summary header above a customer list. initAllMembersView binds the header
 * and list and creates PerformancePresenter and the adapter, so it must run before
 * onActivityCreated, which asks the presenter to load position 0. Later loads come through show
 * for positions other than 0 and through refershData. The header views and the adapter are handed
 * out through the IPerformanceView getters instead of being filled here.
 */
package com.ellezo.pratt.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.mine.model.CustomerRsp;
import com.ellezo.pratt.mine.presenter.PerformancePresenter;

import in.srain.cube.util.CLog;
import in.srain.cube.views.list.ListViewDataAdapter;

public class PerformanceFragment extends BaseFragment implements IPerformanceView {
    private PerformancePresenter mPresenter;
    private TextView mPerformanceTotal;
    private LinearLayout mPerformanceLl;
    private TextView mRegisterPeopleCount;
    private LinearLayout mRegisterPeopleCountLl;
    private TextView mInvestPeopleCount;
    private LinearLayout mInvestPeopleCount1;
    private ListView mListView;
    /**
     * Passed as the extra argument for each CustomerListViewHolder.
     */
    private String PLACEHOLDER = "placeholder";
    private ListViewDataAdapter<CustomerRsp.CustomerRspData> mAdapter;

    public static PerformanceFragment newInstance() {
        PerformanceFragment fm = new PerformanceFragment();
        Bundle args = new Bundle();
        fm.setArguments(args);
        return fm;
    }

    @Override
    public int getContentViewId() {
        return R.layout.customer_view_pager;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        View view = initView();
        mPresenter = new PerformancePresenter(mContext, this);
        // The header is added before setAdapter, an order that ListView required before Android
        // 4.4.
        mListView.addHeaderView(view);
        mListView.setDividerHeight(0);
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(getActivity(), CustomerListViewHolder.class, PLACEHOLDER);
        mListView.setAdapter(mAdapter);
    }

    @NonNull
    private View initView() {
        View view = View.inflate(mContext, R.layout.custom_list_header1, null);
        mPerformanceTotal = (TextView) view.findViewById(R.id.performance_total);
        mPerformanceLl = (LinearLayout) view.findViewById(R.id.performance_ll);
        mRegisterPeopleCount = (TextView) view.findViewById(R.id.register_people_count);
        mRegisterPeopleCountLl = (LinearLayout) view.findViewById(R.id.register_people_count_ll);
        mInvestPeopleCount = (TextView) view.findViewById(R.id.invest_people_count);
        mInvestPeopleCount1 = (LinearLayout) view.findViewById(R.id.invest_people_count_ll);
        mListView = (ListView) mRootView.findViewById(R.id.viewPager_listview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.refersh(0);
    }

    public void show(int position) {
        // Position 0 is not reloaded here because onActivityCreated already loads it.
        if (position != 0) {
            mPresenter.refersh(position);
        }
    }

    public void hide() {

    }

    public boolean checkCanDoRefresh() {
        // An empty adapter or a missing list allows the pull.
        if (mAdapter.getCount() == 0 || mListView == null) {
            return true;
        } else {
            CLog.d("test", "checkCanDoRefresh: %s %s", mListView.getFirstVisiblePosition(), mListView.getChildAt(0).getTop());
            // At the top the header is child 0, so the pull is allowed only when the header's top
            // edge is at 0.
            return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0;
        }

    }

    public boolean checkCanDoLoadMore() {
        if (mAdapter.getCount() == 0 || mListView == null) {
            return true;
        } else {
            CLog.d("test", "checkCanDoRefresh: %s %s", mListView.getFirstVisiblePosition(), mListView.getChildAt(0).getTop());
            // List positions count the header at 0, so with 5 customers the rows are at 1 to 5 and
            // the last row is visible when the last visible position equals getCount, which is 5.
            return mListView.getLastVisiblePosition() == mAdapter.getCount();
        }

    }

    @Override
    public void refershData(int curPos) {
        // Forwards the position unchanged, so callers get the same load as show, including for 0.
        mPresenter.refersh(curPos);
    }

    @Override
    public TextView getRtCountView() {
        return mRegisterPeopleCount;
    }

    @Override
    public LinearLayout getRtLlView() {
        return mRegisterPeopleCountLl;
    }

    @Override
    public TextView getItCountView() {
        return mInvestPeopleCount;
    }

    @Override
    public LinearLayout getItLlView() {
        return mInvestPeopleCount1;
    }

    @Override
    public LinearLayout getPerformanceLlView() {
        return mPerformanceLl;
    }

    @Override
    public ListViewDataAdapter<CustomerRsp.CustomerRspData> getAdapter() {
        return mAdapter;
    }
}
