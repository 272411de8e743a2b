/*
 * Shows the user's paged deal records in a pull-to-refresh list that has a footer row for loading
 * more and a trading-time filter. DealRecordPresenter, attached to this activity as
 * IDealRecordView, first fetches the prompt strings used as footer labels. It then loads pages on
 * a refresh, a load-more pull, a footer tap or a filter change, and this class exposes the
 * adapter, the PtrFrameLayout and the interval through its getters. Each path that starts over
 * resets pageIndex to 1 and reenables the footer. showNoMoreView, showOnePageView and
 * showNoNetWorkView switch the footer for the end of the data, a single page or no network.
 */
package com.ellezo.pratt.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.BottomSelectDateDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.mine.model.DealRecordRsp;
import com.ellezo.pratt.mine.model.SelectDateData;
import com.ellezo.pratt.mine.presenter.DealRecordPresenter;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class DealRecordActivity extends TitleBarActivity implements IDealRecordView, View.OnClickListener {

    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private DealRecordPresenter mPresenter;
    private ListViewDataAdapter<DealRecordRsp.RecordList> mAdapter;
    /**
     * Null until a time range is picked in the dialog; getInterval passes it on, and each new pick
     * replaces it.
     */
    private String interval = null;
    private TextView tvSelectTime;
    private TextView tvSelectTimeText;
    private SimpleMultiStateView multiStateVeiw;
    private LinearLayout llMore;
    private TextView tvMore;
    private TextView tvAll;
    /**
     * The footer labels are filled in by onSuccessGetPromptSettings and stay null until that
     * answer arrives.
     */
    private String viewMore;
    private String loading;
    private ImageView ivArrow;
    private String noNetwork;
    private String showAll;
    /**
     * Delays the load started by a footer tap; onDestroy clears it so no queued load runs after
     * the activity is gone.
     */
    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        mPresenter = new DealRecordPresenter(this, this);
        mPresenter.attachView(this);
        // The prompt settings are requested before initView starts the first list load through
        // refersh, so the two answers can arrive in either order.
        mPresenter.getPromptSettings();
        initView();
    }


    private void initView() {
        // The footer is inflated without a parent and added to the list so it scrolls as the last
        // row; llMore inside it is the tap target for loading more.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mListView = (ListView) findViewById(R.id.listView);
        tvSelectTimeText = (TextView) findViewById(R.id.tv_select_time_text);
        tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        multiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.addFooterView(view);
        tvSelectTimeText.setText("交易时间");
        tvSelectTime.setText("全部");
        initStateView(multiStateVeiw);
        initListener();
    }

    private void initListener() {
        tvSelectTime.setOnClickListener(this);
        llMore.setOnClickListener(this);
        refersh();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry from the state view opens MainActivity instead of reloading this list.
        MainActivity.invoke(this);
    }

    /**
     * Builds a fresh adapter and installs the pull handler. It runs once, from initListener, and
     * autoRefresh then fires onRefreshBegin for the first page.
     */
    private void refersh() {
        mAdapter = new ListViewDataAdapter<DealRecordRsp.RecordList>();
        mAdapter.setViewHolderClass(this, ViewHolderDealRecord.class);
        mListView.setAdapter(mAdapter);
        mPtr.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks pass mListView instead of the given content view, so the list's own
                // scroll position decides whether a pull may start.
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getDealRecord();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 1 and makes the footer tappable again before asking
                // for data.
                mPresenter.pageIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                mPresenter.getDealRecord();
            }
        });
        mPtr.autoRefresh(true);
    }


    /**
     * 设置标题栏标题
     */
    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("交易记录");
    }

    @Override
    public void onSuccessGetDealRecordList(ArrayList<DealRecordRsp.RecordList> recordLists) {
        // Switches the footer back from the loading label that onClick set to the view-more label.
        tvMore.setText(viewMore);
    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // Only showNoMoreView disables llMore, so a disabled row means the end was already reached
        // and gets the showAll label.
        tvMore.setText(llMore.isEnabled() ? viewMore : showAll);
    }

    /**
     * Disabling llMore stops further taps from loading; onRefreshBegin and a new time pick enable
     * it again.
     */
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
        // With only one page, the tappable row is hidden and tvAll shows the end label instead.
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public ListViewDataAdapter<DealRecordRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public String getInterval() {
        return interval;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.detachView();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                // Each tap shows the loading label and replaces any pending load, so taps within 2
                // seconds produce one request: taps at 0 s and 1 s give a single load at 3 s.
                tvMore.setText(loading);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getDealRecord();
                    }
                }, 2000);
                break;
            case R.id.tv_select_time:
                BottomSelectDateDialog dateDialog = new BottomSelectDateDialog(this);
                dateDialog.init(this, 6);
                dateDialog.setOnTextViewClickListener(new BottomSelectDateDialog.OnTextViewClickListener() {
                    @Override
                    public void onItemClick(SelectDateData item) {
                        // A null pick from the dialog leaves the filter and the list unchanged.
                        if(item == null){
                            return;
                        }
                        // A new range restarts paging at 1 and reenables the footer, and it stores
                        // interval before the request so that getInterval already returns the new
                        // value.
                        mPresenter.pageIndex = 1;
                        llMore.setVisibility(View.VISIBLE);
                        llMore.setEnabled(true);
                        tvAll.setVisibility(View.GONE);
                        interval = item.getInterval();
                        tvSelectTime.setText(item.getNearTime());
                        mPresenter.getDealRecord();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                // Showing a dialog on a finishing activity can fail for lack of a window token, so
                // the dialog is skipped in that case.
                if (!isFinishing()) {
                    dateDialog.show();
                }
                break;
        }
        // The tracking call runs for every click, after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Binds one RecordList to the row layout: the views are found once in createView and filled in
     * showData.
     */
    class ViewHolderDealRecord extends ViewHolderBase<DealRecordRsp.RecordList> {
        private View iv_product;

        @Override
        public View createView(LayoutInflater layoutInflater) {

            View view = layoutInflater.inflate(R.layout.deal_record_listview_item, null);
            initView(view);
            return view;
        }

        private void initView(View view) {
            returnedMoneys = (TextView) view.findViewById(R.id.returend_moneys);
            returendMoneyData = (TextView) view.findViewById(R.id.returend_money_data);
            returendMoneySum = (TextView) view.findViewById(R.id.returend_money_sum);
            returendMoneyState = (TextView) view.findViewById(R.id.returend_money_state);
            iv_product = view.findViewById(R.id.iv_product);
        }


        private TextView returnedMoneys;
        private TextView returendMoneyData;
        private TextView returendMoneySum;
        private TextView returendMoneyState;

        @Override
        public void showData(int position, DealRecordRsp.RecordList itemData) {
            // Title and product name are joined with "-", and bank name and mobile tail with two
            // spaces.
            returnedMoneys.setText(itemData.getTitle() + "-" + itemData.getProductName());
            returendMoneyData.setText(itemData.getBankName() + "  " + itemData.getMobileTail());
            returendMoneySum.setText(itemData.getAmount());
            // getColor must return a colour string that Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            returendMoneySum.setTextColor(Color.parseColor(itemData.getColor()));
            returendMoneyState.setText(DateUtils.splitDateToMinute(itemData.getCreateDate()));
            // The product marker shows only when productSource is 1 and is hidden otherwise, so a
            // recycled row view never keeps an old marker.
            if(itemData.getProductSource() == 1){
                iv_product.setVisibility(View.VISIBLE);
            }else{
                iv_product.setVisibility(View.GONE);
            }

        }

    }
}
