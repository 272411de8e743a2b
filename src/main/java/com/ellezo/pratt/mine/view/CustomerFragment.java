/*
 * Shows one page of a customer list: a ListView whose header holds summary counts and two
 * description views, with rows drawn by CustomerListViewHolder. CustomPresenter is built with this
 * fragment as its ICustomerView and reaches the header views and the adapter through the getters
 * at the end, which return the views found in initView. Loading starts in onActivityCreated with
 * position 0, and later positions load through show or refershData.
 * CustomerFragmentViewPagerAdapter calls checkCanDoRefresh and checkCanDoLoadMore to decide
 * whether a pull gesture may start.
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
import com.ellezo.pratt.mine.presenter.CustomPresenter;

import in.srain.cube.util.CLog;
import in.srain.cube.views.list.ListViewDataAdapter;

public class CustomerFragment extends BaseFragment implements ICustomerView {

    private TextView mPerformanceTotal;
    private LinearLayout mPerformanceLl;
    private TextView mRegisterPeopleCount;
    private LinearLayout mRegisterPeopleCountLl;
    private TextView mInvestPeopleCount;
    private LinearLayout mInvestPeopleCount1;
    private ListView mListView;
    private CustomPresenter mPresenter;
    private ListViewDataAdapter<CustomerRsp.CustomerRspData> mAdapter;
    /**
     * Extra argument handed to setViewHolderClass; CustomerListViewHolder's only constructor takes
     * a single String.
     */
    private String PLACEHOLDER = "placeholder";
    private TextView des1;
    private TextView des2;

    /**
     * The arguments bundle is empty, so the two instances the pager creates differ only by the
     * position later passed to show or refershData.
     */
    public static CustomerFragment newInstance() {
        CustomerFragment fm = new CustomerFragment();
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
        // initView must run first because it assigns mListView from mRootView, which the next
        // lines use, and it returns the header view.
        View view = initView();
        mPresenter = new CustomPresenter(mContext, this);
        // The header is added before setAdapter, which older ListView versions require, and it
        // becomes position 0, so every data row sits one position lower.
        mListView.addHeaderView(view);
        // 禁用分隔线
        mListView.setDividerHeight(0);
        // 绑定Adapter
        mAdapter = new ListViewDataAdapter<CustomerRsp.CustomerRspData>();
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
        des1 = (TextView) view.findViewById(R.id.des1);
        des2 = (TextView) view.findViewById(R.id.des2);
        mListView = (ListView) mRootView.findViewById(R.id.viewPager_listview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPresenter is created in initAllMembersView, so that method must already have run when
        // this request is made.
        mPresenter.refersh(0);//默认加载第一个数据
    }

    /**
     * Position 0 is skipped because onActivityCreated already requested it; any other position
     * sends a new request each time the page is shown.
     */
    public void show(int position) {
        if (position != 0) {
            //请求网络获取
            mPresenter.refersh(position);
        }
    }

    public void hide() {

    }

    /**
     * Allows pull-to-refresh only when the list is at its very top. With no rows it returns true;
     * otherwise the first visible position must be 0, the header, with its top edge at 0. Example:
     * scrolled 10 px into the header, getTop is -10, so the result is false.
     */
    public boolean checkCanDoRefresh(){
        int count = mAdapter.getCount();
        if(count == 0|| mListView==null){
            return true;
        }else{
            int i = mListView.getFirstVisiblePosition(); //获得当前第一个可见item项的位置
            View childAt = mListView.getChildAt(0);
            CLog.d("test","checkCanDoRefresh: %s %s",i,childAt.getTop());
            boolean on = i == 0 && childAt.getTop() == 0;
            return on;
        }
    }
    /**
     * Allows load-more once the last data row is on screen. Because the header takes position 0,
     * with 5 rows the last position is 5, equal to getCount; if only positions up to 4 are visible
     * the result is false. An empty adapter gives true.
     */
    public boolean checkCanDoLoadMore(){
        int count = mAdapter.getCount();
        if(count == 0|| mListView==null){
            return true;
        }else{
            int lastVisiblePosition = mListView.getLastVisiblePosition(); //获得当前显示最后的item
            int i = mListView.getFirstVisiblePosition(); //获得当前第一个可见item项的位置
            View childAt = mListView.getChildAt(0);
            CLog.d("test","checkCanDoRefresh: %s %s",i,childAt.getTop());
            boolean on = lastVisiblePosition == mAdapter.getCount();
            return on;
        }
    }

    /**
     * Same request path as show but without the position-0 skip; the pager's updateData calls it
     * after a pull.
     */
    @Override
    public void refershData(int curPos) {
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

    /**
     * des1 and des2 come from the header layout and reach the presenter the same way as the count
     * views.
     */
    @Override
    public TextView getDes1() {
        return des1;
    }

    @Override
    public TextView getDes2() {
        return des2;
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
