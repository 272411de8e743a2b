/*
 * Shows a list of commission records. The adapter is set up in initAllMembersView, and each row is
 * drawn by a ReceiveCommissionHolder. Once the activity exists, onActivityCreated creates a
 * ReceiveCommissionPresenter, attaches this fragment as its view and starts the first load.
 * getAdapter hands the adapter to whoever holds this view interface. checkCanDoRefresh and
 * checkCanDoLoadMore report whether the list sits at its top or bottom edge.
 */
package com.ellezo.pratt.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.mine.model.ReceiveCommissionRsp;
import com.ellezo.pratt.mine.presenter.ReceiveCommissionPresenter;

import in.srain.cube.util.CLog;
import in.srain.cube.views.list.ListViewDataAdapter;

public class ReceiveCommissionFragment extends BaseFragment implements IReceiveCommissionView{

    private ListView mListView;
    private ListViewDataAdapter<ReceiveCommissionRsp.RspData> mAdapter;
    private ReceiveCommissionPresenter mPresenter;
    private String mImageLoader="params";
    @Override
    public int getContentViewId() {
        return R.layout.fragment_receive_commission;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        // 在代码里给 mAdapter 指定 ViewHolderClass
        mAdapter = new ListViewDataAdapter<>();
        // Registering the holder class lets the adapter create one ReceiveCommissionHolder per row
        // view, inflated with the activity as context.
        mAdapter.setViewHolderClass(getActivity(), ReceiveCommissionHolder.class);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here rather than in initAllMembersView because it needs a
        // non-null getActivity(). It is attached before refershData so its results have a view to
        // reach.
        mPresenter = new ReceiveCommissionPresenter(getActivity(),ReceiveCommissionFragment.this);
        mPresenter.attachView(ReceiveCommissionFragment.this);
        mPresenter.refershData();
    }

    public void show() {

    }

    public void hide() {

    }

    /**
     * Returns true when the list is empty or the first row's top edge is exactly 0, meaning it is
     * scrolled fully to the top. For example, first visible position 0 with a child top of -12
     * gives false.
     */
    public boolean checkCanDoRefresh() {
        if (mAdapter.getCount() == 0 || mListView == null) {
            return true;
        } else {
            CLog.d("test", "checkCanDoRefresh: %s %s", mListView.getFirstVisiblePosition(), mListView.getChildAt(0).getTop());
            if (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true when the last visible position is the adapter's last index. For example, with
     * 20 items and last visible position 19 it gives true.
     */
    public boolean checkCanDoLoadMore() {
        if (mAdapter.getCount() == 0 || mListView == null) {
            return true;
        } else {
            CLog.d("test", "checkCanDoRefresh: %s %s", mListView.getFirstVisiblePosition(), mListView.getChildAt(0).getTop());
            if (mListView.getLastVisiblePosition() == mAdapter.getCount() - 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void refershData() {
        // Refreshing from the view side simply asks the presenter to fetch data again.
        mPresenter.getData();
    }

    @Override
    public ListViewDataAdapter<ReceiveCommissionRsp.RspData> getAdapter() {
        return mAdapter;
    }
}
