/*
 * Shows one page of a repayment plan as a pull-to-refresh list with a "view more" footer. The list
 * is fed by a presenter that reaches the adapter and the pull frame through the view interface.
 * initAllMembersView wires the views and the adapter. onActivityCreated then creates the
 * presenter, asks for the footer prompt texts and calls refersh, which installs the pull handler
 * and starts the first refresh. A refresh resets paging and the footer, then requests the list and
 * the totals; pulling up or tapping the footer requests the next list call. Totals land in mData,
 * and the host activity's tab indicator is redrawn from them.
 */
package com.ellezo.pratt.product.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.ReturnPlanRsp;
import com.ellezo.pratt.product.model.ReturnPlanSumRsp;
import com.ellezo.pratt.product.present.ReturendMoneyPresenter;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;

public class ReturnedMoneyFragment extends BaseFragment implements IReturnedMoneyView, View.OnClickListener {

    /**
     * Created in onActivityCreated, so refersh, the pull callbacks and the footer click all need
     * that call to have run first.
     */
    private ReturendMoneyPresenter mPresenter;
    private ListViewDataAdapter<ReturnPlanRsp.RecordList> mAdapter;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private LinearLayout llMore;
    private TextView tvMore, tvAll;
    private ImageView ivArrow;
    /**
     * Public because the host activity's tab view holders read it; it stays null until
     * onSuccessUserInfo arrives.
     */
    public ReturnPlanSumRsp.ReturnPlanSumRspData mData;
    private SimpleMultiStateView multiStateVeiMinw;
    public ListView getListView() {
        return mListView;
    }
    /**
     * Footer prompt texts; they are null until onSuccessGetPromptSettings fills them in.
     */
    private String viewMore;
    private String loading;
    private String noNetwork;
    private String showAll;
    /**
     * Delays footer-triggered loads; it is cleared on each footer tap and in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private BuriedPointPresenter buriedPointPresenter;

    /**
     * The position stored here is read back by getFrafmentIndex, so a fragment built any other way
     * has no index to return.
     */
    public static ReturnedMoneyFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ReturnedMoneyFragment f = new ReturnedMoneyFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_listview;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        MainActivity.invoke(mContext);

    }

    /**
     * initView must run first because it assigns mListView and mPtrFrame. The footer is added
     * before setAdapter, which older ListView versions require.
     */
    @Override
    protected void initAllMembersView(Bundle _savedInstanceState) {

        View view = initView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mPtrFrame.setResistance(3.7f);
        mListView.addFooterView(view);

        initStateView(multiStateVeiMinw);
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(getActivity(),
                ReturendMoneyListViewHolder.class, this);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    @NonNull
    private View initView() {
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView)view.findViewById(R.id.iv_arrow);
        // The list, the pull frame and the state view come from the fragment root, while the
        // footer widgets above come from the separately inflated footer layout.
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        multiStateVeiMinw = (SimpleMultiStateView)mRootView.findViewById(R.id.multiStateVeiw);
        return view;
    }

    /**
     * The presenter only exists from here on. refersh is therefore called last, and its
     * autoRefresh immediately uses the presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ReturendMoneyPresenter(mContext, this);
        mPresenter.attachView(this);
        mPresenter.getPromptSettings();
        buriedPointPresenter = new BuriedPointPresenter();
        refersh();

    }

    private void initListener() {
        llMore.setOnClickListener(this);
    }

    public void show(int position) {

    }

    public void hide() {

    }

    @Override
    public int getFrafmentIndex() {
        // The stored Object is unboxed to int, so a missing "position" argument throws here.
        return (int)getArguments().get("position") ;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtrFrame;
    }

    @Override
    public ListViewDataAdapter<ReturnPlanRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSuccess(ArrayList<ReturnPlanRsp.RecordList> recordLists) {
        tvMore.setText(viewMore);
    }

    @Override
    public void onSuccessUserInfo(ReturnPlanSumRsp.ReturnPlanSumRspData data) {
        this.mData = data;
        if (this.mContext instanceof  ReturnedMoneyPlanActivity){
            ReturnedMoneyPlanActivity activity = (ReturnedMoneyPlanActivity)mContext;
            activity.mCatTabPageIndicator.notifyDataSetChanged();

        }

    }


    /**
     * 下拉刷新
     */
    public void refersh() {

        // Horizontal drags are left to the enclosing ViewPager instead of being taken as pulls.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler2() {


            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // 在进行上拉加载的时候，需要对各个可能的子View进行判断，确保上拉在
                // 识别范围内的时候再进行刷新
                return checkCanDoLoadMores();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                buriedPointPresenter.buriedPoint(32);
                mPresenter.getRepayList();



            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 在进行下拉刷新的时候，需要对各个可能的子View进行判断，确保下拉在
                // 识别范围内的时候再进行刷新
                return checkCanDoRefreshs();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging restarts at 1, and the footer is put back into its "more" state, undoing
                // what showNoMoreView or showOnePageView did.
                mPresenter.pageIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvMore.setEnabled(true);
                ivArrow.setVisibility(View.VISIBLE);
                tvAll.setVisibility(View.GONE);
                mPresenter.getRepayList();
                mPresenter.getReturnPlanData();
                buriedPointPresenter.buriedPoint(32);

            }
        });

        // Triggers onRefreshBegin, so the first load takes the same path as a manual pull.
        mPtrFrame.autoRefresh(true);
    }

    /**
     * Reloads only the totals shown in the tabs; the list is left as it is.
     */
    public void refershTotalAmount() {
        mPresenter.getReturnPlanData();

    }

    @Override
    public String getYear() {
        if (this.mContext instanceof  ReturnedMoneyPlanActivity){
            ReturnedMoneyPlanActivity activity = (ReturnedMoneyPlanActivity)mContext;
            return activity.year;

        }
        return "";
    }
    @Override
    public String getMonth() {
        if (this.mContext instanceof  ReturnedMoneyPlanActivity){
            ReturnedMoneyPlanActivity activity = (ReturnedMoneyPlanActivity)mContext;
            return  activity.month;
        }
        return "";
    }

    @Override
    public void showNoMoreView() {
        tvMore.setText(showAll);
        tvMore.setEnabled(false);
        llMore.setEnabled(false);
        ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWorkView() {
        tvMore.setText(noNetwork);
    }

    @Override
    public void showOnePageView() {
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);

    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // A disabled llMore means showNoMoreView has already run, so the footer gets showAll;
        // otherwise it gets viewMore.
        tvMore.setText(llMore.isEnabled() ? viewMore : showAll);
    }
    /**
     * 校验内部是否可以下拉刷新
     *
     * @return
     */
    public boolean checkCanDoRefreshs() {
        int count = mAdapter.getCount();
        if (count == 0 || (mListView == null || mListView.getChildAt(0) == null)) {
            // 没有子View的时候也需要刷新
            return true;
        } else {
            // 判断是否在顶部
            return (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(
                    0).getTop() == 0);
        }
    }

    /**
     * An empty adapter always allows loading more; otherwise the decision is left to
     * isLastItemVisible.
     */
    public boolean checkCanDoLoadMores() {
        final int count = mAdapter.getCount();
        if (count == 0 || mListView == null) {
            return true;
        } else {
            // 判断是否在底部
            return isLastItemVisible();
        }
    }

    /**
     * Return whether or not the last item is the last item in the list and the
     * item is fully visible.
     */
    protected boolean isLastItemVisible() {
        if (null == mAdapter || mAdapter.isEmpty()) {
            return true;
        }
        // The adapter count leaves out the footer, while ListView positions include it. For
        // example, with 10 records the last item is 9 and the footer is 10. If the first visible
        // position is 4, then childIndex = 6, childCount = 7 and index = 6, and the footer's
        // bottom is compared against the list's.
        final int lastItemPosition = mAdapter.getCount() - 1;
        final int lastVisiblePosition = mListView
                .getLastVisiblePosition();

        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition
                    - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            // The index is clamped so it never goes past the last attached child.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }

        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Shows the loading text, drops any pending request so taps within 2000 ms collapse into
        // one, then asks for the next page after the delay.
        switch (v.getId()) {
            case R.id.ll_more:
                tvMore.setText(loading);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mPresenter.getRepayList();
                        buriedPointPresenter.buriedPoint(32);

                    }
                }, 2000);

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed load so the presenter is not called after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
