/*
 * Same customer list page as CustomerFragment, with the summary header and CustomerListViewHolder
 * rows, but it looks up no description views, so getDes1 and getDes2 return null. CustomPresenter
 * reaches the header views and the adapter through the ICustomerView getters. onActivityCreated
 * loads position 0, and show or refershData load the others. Its load-more check tests whether the
 * end of the list is actually on screen instead of comparing a position with the row count.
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

public class CustomerPagerFragment extends BaseFragment implements ICustomerView {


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
     * Passed to setViewHolderClass to match CustomerListViewHolder's single String constructor.
     */
    private String PLACEHOLDER = "placeholder";

    @Override
    public int getContentViewId() {
        return R.layout.customer_view_pager;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView sets mListView from mRootView, so it has to run before the list is configured
        // below.
        View view = initView();
        mPresenter = new CustomPresenter(mContext, this);
        // Added before setAdapter, as older ListView versions require; the header takes position 0
        // and every data row moves down one position.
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
        mListView = (ListView) mRootView.findViewById(R.id.viewPager_listview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs mPresenter, so initAllMembersView must have run before this point.
        mPresenter.refersh(0);//默认加载第一个数据
    }

    /**
     * Position 0 was already requested in onActivityCreated; other positions send a fresh request
     * on every show.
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
     * Pull-to-refresh is allowed only at the very top. An empty adapter returns true; otherwise
     * position 0, the header, must be first visible with its top at 0. Example: after scrolling 10
     * px, getTop is -10 and the result is false.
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
     * An empty adapter returns true. Example with 5 rows in an 800 px list without bottom padding:
     * while the last visible position is below 4 the result is true; at 4 or beyond, a last child
     * ending at 780 gives false and one ending at 820 gives true.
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
            // Load-more is refused only when the last visible position reaches count-1 and the
            // last visible child ends at or above the visible bottom. getChildAt counts from
            // the first visible row, so the last visible child is at lastVisiblePosition - i.
            boolean on = !(lastVisiblePosition >= mAdapter.getCount()-1 && mListView.getChildAt(lastVisiblePosition - i).getBottom() <= mListView.getHeight() - mListView.getPaddingBottom());
            return on;
        }
    }

    /**
     * Reload path used by the pager after a pull; unlike show it does not skip position 0.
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
     * initView finds no description views, so callers receive null here and from getDes2.
     */
    @Override
    public TextView getDes1() {
        return null;
    }

    @Override
    public TextView getDes2() {
        return null;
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
