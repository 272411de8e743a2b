/*
 * Shows one tab of a points record screen as a pull-to-refresh list with a tap-to-load footer,
 * choosing column headers by the "position" argument set in newInstance. Setup runs initView,
 * showTopTab, then initMultiView, which builds the presenters, asks for prompt settings, attaches
 * the adapter, registers listeners and installs the refresh handler that starts the first load.
 * Refresh, load-more and footer taps each request a record page and the in/out totals. The
 * presenter answers through the IIntegralDetialView callbacks here, which hand it the adapter via
 * getAdapter and switch the footer between more, loading, no-network and all-shown states.
 */
package com.ellezo.pratt.integra.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.integra.model.IntegralDetialRsp;
import com.ellezo.pratt.integra.model.IntegralDetialTotalRsp;
import com.ellezo.pratt.integra.presenter.IntegralDetialPresenter;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Description: 积分详情fragment
 */
public class IntegralDetialFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, IIntegralDetialView{
    /**
     * Pull-to-refresh container around the list; refresh and load-more both go through the handler
     * installed in refersh.
     */
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private ListViewDataAdapter<IntegralDetialRsp.RecordList> mAdapter;
    private SimpleMultiStateView mMultiStateVeiw;
    private IntegralDetialPresenter mPresenter;
    private LinearLayout llMore;
    private TextView tvMore;
    private ImageView ivArrow;
    private ImageView ivExchangeTimePrompt;
    /**
     * Footer texts filled by onSuccessGetPromptSettings; they are null before that callback, so
     * any footer text set earlier shows empty.
     */
    private String viewMore;
    private String loading;
    private String noNetwork;
    private String showAll;
    /**
     * Uses the looper of the thread that creates the fragment and only delays footer-triggered
     * loads; pending work is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private TextView tvIntegral;
    private TextView tvExchangeGoods;
    private TextView tvExchangeTime;
    /**
     * Latest totals from onSuccessGetIntegralSum; null until that arrives, which gates the prompt
     * dialog in onClick.
     */
    public IntegralDetialTotalRsp.IntegralDetialTotalRspData mData;
    private TextView tvAll;
    private BuriedPointPresenter buriedPointPresenter;

    /**
     * 获取实例
     *
     */
    public static IntegralDetialFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        IntegralDetialFragment fragment = new IntegralDetialFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_integra_detial;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first: it assigns mPtr and mListView, which the next lines use.
        View view = initView();

        mPtr.setResistance(3.7f);
        // The footer holds the more and all-shown controls and scrolls in after the last record.
        mListView.addFooterView(view);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        showTopTab();
        initMultiView();
    }

    @NonNull
    private View initView() {
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tvIntegral = (TextView) mRootView.findViewById(R.id.tv_tab1);
        tvExchangeGoods = (TextView) mRootView.findViewById(R.id.tv_tab2);
        tvExchangeTime = (TextView) mRootView.findViewById(R.id.tv_tab3);
        ivExchangeTimePrompt = (ImageView) mRootView.findViewById(R.id.iv_tab2);

        mPtr = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiw);
        return view;
    }

    private void showTopTab() {
        tvIntegral.setText("积分");
        // Index 0 gets one pair of column headers with the prompt icon hidden; any other index
        // gets the other pair and shows the icon, whose tap opens the remark dialog.
        int fragmentIndex = getArguments().getInt("position");
        if (fragmentIndex==0){
            tvExchangeGoods.setText("积分来源");
            tvExchangeTime.setText("获取时间");
            ivExchangeTimePrompt.setVisibility(View.GONE);
        }else {
            tvExchangeGoods.setText("兑换物品");
            tvExchangeTime.setText("兑换时间");
            ivExchangeTimePrompt.setVisibility(View.VISIBLE);
        }

    }

    private void initMultiView() {
        initStateView(mMultiStateVeiw);
        initObject();
    }

    private void initObject() {
        buriedPointPresenter = new BuriedPointPresenter();
        // Prompt settings are asked for here, ahead of the first list load started by refersh.
        mPresenter = new IntegralDetialPresenter(mContext, this);
        mPresenter.getPromptSettings();
        mAdapter = new ListViewDataAdapter<>();
        // Rows are built from IntegralDetialListViewHolder instances created by the adapter.
        mAdapter.setViewHolderClass(this, IntegralDetialListViewHolder.class);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        ivExchangeTimePrompt.setOnClickListener(this);
        llMore.setOnClickListener(this);
        refersh();
    }

    private void refersh() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Offline, load-more is refused with a toast; otherwise the list itself, not the
                // passed content view, decides whether it has reached the end.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getIntegrationRecordDetail();
                mPresenter.getIntegrationInOutSum();
                buriedPointPresenter.buriedPoint(26);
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
                // A refresh restarts at page 1 and undoes the footer states set by showNoMoreView
                // and showOnePageView before reloading.
                mPresenter.pageIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                tvAll.setVisibility(View.GONE);
                llMore.setEnabled(true);
                mPresenter.getIntegrationRecordDetail();
                mPresenter.getIntegrationInOutSum();
                buriedPointPresenter.buriedPoint(26);
            }
        });
        // Starts a refresh right away, which runs onRefreshBegin and so performs the first load.
        mPtr.autoRefresh(true);
    }



    @Override
    public ListViewDataAdapter<IntegralDetialRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Unboxes the stored Integer; without arguments this throws.
        return (int) (getArguments().get("position"));
    }

    @Override
    public void onSuccessGetIntegralSum(IntegralDetialTotalRsp.IntegralDetialTotalRspData rspData) {
        // Stored for the prompt dialog; the host's tab indicator is then redrawn, which happens
        // only when the context is an IntegralDetialActicity.
        mData = rspData;
        if (mContext instanceof IntegralDetialActicity){
            IntegralDetialActicity activity = (IntegralDetialActicity) mContext;
            activity.mCatTabPageIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoMoreView() {
        // Disabling llMore marks that no pages remain; onSuccessGetPromptSettings reads that flag
        // to pick the footer text.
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
        // When everything fits in one page the tappable row is swapped for the plain tvAll label.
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
        // An enabled footer means more pages may follow, so it shows viewMore; a disabled one
        // means showNoMoreView already ran.
        tvMore.setText(llMore.isEnabled() ? viewMore : showAll);
    }

    @Override
    public void onSuccessGetHotList(IntegralDetialRsp.IntegralDetialRspData rspData) {
        // Replaces the loading text set by a footer tap once a page has arrived.
        tvMore.setText(viewMore);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                tvMore.setText(loading);
                // Dropping any pending load first means several taps within the 2000 ms delay end
                // in one request set, timed from the last tap.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getIntegrationRecordDetail();
                        mPresenter.getIntegrationInOutSum();
                        buriedPointPresenter.buriedPoint(26);
                    }
                }, 2000);
                break;
            case R.id.iv_tab2:
                // Without totals there is no remark to show; the click is still tracked once
                // before returning, as on the other paths.
                if (mData==null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new LookAccountInfoDialog((FragmentActivity) mContext, "温馨提示", mData.getRemark());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed load so it cannot call the presenter after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
