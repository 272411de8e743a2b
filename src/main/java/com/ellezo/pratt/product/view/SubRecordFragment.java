/*
 * Shows subscription records in a pull-to-refresh ListView with a footer row for loading more.
 * Setup finds the views, creates the presenter, requests prompt texts, installs the adapter and
 * starts an automatic refresh. A pull down resets the presenter's pageIndex to 1 and restores the
 * footer, while a pull up or a footer tap fetches again through the same presenter call. The
 * presenter reports back through the view callbacks, which only adjust footer texts and
 * visibility. The EventBus registration made in onActivityCreated is undone in onDestroy, which
 * also drops any delayed fetch still pending.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;
import com.ellezo.pratt.product.present.SubscribeRecordPresenter;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订购记录
 */

public class SubRecordFragment extends BaseFragment implements SubscribeRecordView, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Created in setAdapter; the refresh handler writes its pageIndex directly.
     */
    public SubscribeRecordPresenter mPresenter;
    private PtrClassicFrameLayout mPtrFrame;
    private ListViewDataAdapter<SubRecordRsp.RecordList> mAdapter;
    private ListView mListView;
    private BuriedPointPresenter buriedPointPresenter;

    private TextView tvMore;
    private TextView tvAll;
    private ImageView ivArrow;
    private LinearLayout llMore;
    /**
     * These four footer strings stay null until onSuccessGetPromptSettings fills them, so
     * callbacks that run earlier set null text.
     */
    private String viewMore;
    private String loading;
    private String noNetwork;
    private String showAll;
    /**
     * Used only for the delayed footer fetch, so clearing all its callbacks cancels exactly that
     * fetch.
     */
    private final Handler mHandler = new Handler();
    private SimpleMultiStateView mMultiStateVeiw;

    /**
     * The position is stored in the arguments so getFrafmentIndex can read it back after the
     * fragment is recreated.
     */
    public static SubRecordFragment newInstance(int postion) {
        Bundle args = new Bundle();
        args.putInt("position", postion);
        SubRecordFragment fragment = new SubRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Must run first: it looks up mListView and mPtrFrame, which the next steps use.
        View view = initView();
        //1.加载footerView
        mListView.addFooterView(view);
        //2.下拉阻力
        mPtrFrame.setResistance(3.7f);
        //3.多状态视图
        initMultiView();

        initListener();
    }

    @NonNull
    private View initView() {
        // Inflated with no parent; the list takes ownership once the view is added as a footer.
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiw);
        return view;
    }

    private void initListener() {
        llMore.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initMultiView() {
        initStateView(mMultiStateVeiw);
        initObject();
    }

    private void initObject() {
        setAdapter();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retrying leaves this screen for MainActivity instead of reloading the list.
        MainActivity.invoke(mContext);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; a SubscribeMoneyEvent then reaches
        // refreshData.
        EventBus.getDefault().register(this);
    }

    private void setAdapter() {
        // The presenter must exist before refersh, because autoRefresh at the end of refersh calls
        // onRefreshBegin, which uses mPresenter.
        mPresenter = new SubscribeRecordPresenter(mContext, this);
        mPresenter.getPromptSettings();
        buriedPointPresenter = new BuriedPointPresenter();
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(getActivity(), SubRecordListViewHolder.class, this);
        mListView.setAdapter(mAdapter);
        // 下拉刷新
        refersh();
    }

    private void refersh() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                // Passes mListView rather than content, so the library checks the list's own
                // scroll position.
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getSubscribeRecord();
                buriedPointPresenter.buriedPoint(31);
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
                // A refresh starts again from page 1 and re-enables the footer, which
                // showNoMoreView or showOnePageView may have disabled or hidden.
                mPresenter.pageIndex = 1;
                llMore.setEnabled(true);
                llMore.setVisibility(View.VISIBLE);
                tvAll.setVisibility(View.GONE);
                mPresenter.getSubscribeRecord();
                buriedPointPresenter.buriedPoint(31);

            }
        });
        // Fires the refresh as if pulled, which calls onRefreshBegin. Each call to refersh also
        // installs a new handler in place of the old one.
        mPtrFrame.autoRefresh(true);
    }

    public void show(int position) {
    }

    public void hide() {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code reloads the list; any other result leaves it as it is.
        if (resultCode == 1115) {
            refersh();
        }
    }

    @Override
    public int getFrafmentIndex() {

        // Reads the value that newInstance stored, unboxing it from the Object that get returns.
        return (int) getArguments().get("position");
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtrFrame;
    }

    @Override
    public ListViewDataAdapter<SubRecordRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSuccessGetRecordList(ArrayList<SubRecordRsp.RecordList> recordList) {
        // Resets the footer label to the view-more text after a page arrives.
        tvMore.setText(viewMore);
    }

    @Override
    public void onCancleOrderSuccess() {
        mPtrFrame.autoRefresh(true);
    }

    @Override
    public void showNoMoreView() {
        // A disabled llMore no longer delivers clicks to onClick, so the footer cannot request
        // more pages until onRefreshBegin re-enables it.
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
        // With a single page, the footer row is swapped for the plain show-all label.
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
        llMore.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // llMore being enabled means more pages may follow. For example, if the list answered
        // first and showNoMoreView disabled llMore, the label becomes showAll instead of viewMore.
        tvMore.setText(llMore.isEnabled() ? viewMore : showAll);
    }

    @Subscribe
    public void refreshData(SubscribeMoneyEvent event) {
        refersh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a fetch still waiting from a footer tap, so it cannot run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断listview是否在顶部
     */
    public boolean checkCanDoRefreshs() {
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }
        // With no data or no laid-out child, refresh is allowed. Otherwise the first row must be
        // item 0 with its top at 0: scrolled 5 pixels, its top is -5 and the check fails.
        if (mAdapter.getCount() == 0 ||mListView == null || mListView.getChildAt(0) == null) {
            // no child at all, or no list at all
            return true;
        } else {
            // first child is at the top
            return mListView.getFirstVisiblePosition() == 0
                    && mListView.getChildAt(0).getTop() == 0;
        }
    }

    /**
     * 判断listview是否在最后一项
     */
    public boolean checkCanDoLoadMores() {
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }

        // An empty adapter lets load-more start at once; otherwise it depends on the last row
        // being fully shown.
        if (mAdapter.getCount() == 0 || mListView == null) {
            // no child at all, or no list at all
            return true;
        } else {
            return isLastItemVisible();
        }
    }

    /**
     * Checks if the last item is visible.
     *
     * @return True if the last item is visible, false otherwise.
     */
    protected boolean isLastItemVisible() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return true;
        }

        // Example: with 10 items the last index is 9. If positions 5 to 9 are visible, childIndex
        // is 4. The list's positions can include the footer, so Math.min keeps the index within
        // the children actually laid out.
        final int lastItemPosition = mAdapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();

        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                // The last row counts as visible only when its bottom edge does not go past the
                // list's bottom.
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }

        // Reached when the last item is not yet on screen or no child view exists at that index.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_more) {
            // The loading text shows first, so the tap gives feedback before the request starts.
            tvMore.setText(loading);
            // The loading text shows first, and the fetch runs 2 seconds later. A new click
            // replaces a fetch still waiting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getSubscribeRecord();
                    buriedPointPresenter.buriedPoint(31);
                }
            }, 2000);
        }
        // Runs for every click, including clicks on views other than the footer.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
