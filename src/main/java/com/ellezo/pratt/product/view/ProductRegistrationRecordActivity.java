/*
 * Shows a paged list of product registration records in a pull-to-refresh frame, with a header row
 * and a tappable "more" footer. Start-up builds the views, attaches the presenter, asks it for the
 * footer captions, then installs the pull handler and triggers an automatic refresh that loads
 * page one. A pull-down resets the presenter's page index and restores the footer, while a pull-up
 * or a footer tap asks for the next page. Results come back through the view-interface callbacks,
 * which set the footer's text and state. Because the caption request and the first list request
 * run at the same time, either may answer first.
 */
package com.ellezo.pratt.product.view;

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
import com.ellezo.pratt.product.model.IntentionOrderListRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.present.ProductRegistrationRecordPresenter;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 产品登记记录
 */
public class ProductRegistrationRecordActivity extends TitleBarActivity implements IProductRegistrationRecordView, View.OnClickListener {
	private ProductRegistrationRecordPresenter mPresenter;
	private PtrClassicFrameLayout                   mPtr;
	private ListView                                mListView;
	private SimpleMultiStateView                    mMultiStateVeiw;
	private ListViewDataAdapter<IntentionOrderListRsp.RecordList> mAdapter;

	private TextView   tvMore;
	private ImageView  ivArrow;
	private TextView   tvAll;
	private LinearLayout llMore;

	/**
	 * Footer captions, set only by onSuccessGetPromptSettings; they stay null until then, so a
	 * footer callback that runs earlier leaves tvMore empty.
	 */
	private String viewMore;
	private String loading;
	private String noNetwork;
	private String showAll;
	/**
	 * Delays footer-triggered page loads; its pending tasks are dropped on each footer tap and in
	 * onDestroy.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_registration_record);
		initView();
	}

	private void initView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.product_registration_record_header, null);
		View footerView = LayoutInflater.from(this).inflate(R.layout.custom_list_footer, null);
		llMore = (LinearLayout) footerView.findViewById(R.id.ll_more);
		tvMore = (TextView) footerView.findViewById(R.id.tv_more);
		tvAll = (TextView) footerView.findViewById(R.id.tv_all);
		ivArrow = (ImageView) footerView.findViewById(R.id.iv_arrow);
		mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
		mListView = (ListView) findViewById(R.id.listView);
		mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
		mPtr.setResistance(3.7f);
		// Header and footer are added here, before refresh() gives the list its adapter.
		mListView.addHeaderView(headerView);
		mListView.addFooterView(footerView);
		initStateView(mMultiStateVeiw);
		initObject();
	}

	private void initObject() {
		mPresenter = new ProductRegistrationRecordPresenter(this, this);
		// The view is attached before either request is issued, so both responses can reach this
		// activity.
		mPresenter.attachView(this);
		mPresenter.getPromptSettings();
		initListener();
	}

	private void initListener() {
		llMore.setOnClickListener(this);
		refresh();
	}

	private void refresh() {
		mAdapter = new ListViewDataAdapter<>();
		// The activity is passed with the holder class, as the enclosing instance that the
		// non-static inner holder needs.
		mAdapter.setViewHolderClass(this, ProductRecordListViewHolder.class);
		mListView.setAdapter(mAdapter);
		mPtr.setPtrHandler(new PtrDefaultHandler2() {
			//触发加载更多的时候触发,获取更多数据
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
					return false;
				}
				// The list is passed instead of the frame's content view, so the edge check reads
				// the list's own scroll position.
				return super.checkCanDoLoadMore(frame, mListView, footer);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				mPresenter.getIntentionOrderList();
				LogUtils.d("personLog", "接口被调用加载更多");
			}


			//触发下拉刷新的时候触发,获取最新的数据
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
					return false;
				}
				return super.checkCanDoRefresh(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting to page 1 and re-enabling the footer undoes any earlier showNoMoreView
				// or showOnePageView state before page one is fetched again.
				mPresenter.pageIndex = 1;
				llMore.setVisibility(View.VISIBLE);
				tvAll.setVisibility(View.GONE);
				llMore.setEnabled(true);
				mPresenter.getIntentionOrderList();
				LogUtils.d("personLog", "接口被调用下拉刷新");
			}
		});
		// Fires onRefreshBegin, so the first load takes the same path as a manual pull-down.
		mPtr.autoRefresh(true);
	}

	@Override
	protected void setTitle(TitleView titleView) {
		titleView.setTitle("产品登记记录");
	}

	@Override
	public PtrFrameLayout getPtr() {
		return mPtr;
	}

	@Override
	public ListViewDataAdapter<IntentionOrderListRsp.RecordList> getAdapter() {
		return mAdapter;
	}

	@Override
	public void onSuccessGetIntentionOrderList(IntentionOrderListRsp rsp) {
		tvMore.setText(viewMore);
	}

	@Override
	public void showNoMoreView() {
		// Disabling llMore stops footer taps until a pull-down re-enables it; tvMore's disabled
		// state is also what onSuccessGetPromptSettings reads.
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
		// When everything fits on one page, the tappable footer is swapped for the static "all
		// shown" text.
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
		// An empty tvMore means a list callback ran before the captions existed; a disabled tvMore
		// means showNoMoreView already ran, so it gets showAll, otherwise viewMore.
		if (tvMore.length() == 0) {
			tvMore.setText(tvMore.isEnabled() ? viewMore : showAll);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any delayed load still queued, so the presenter is not called after it is
		// detached.
		mHandler.removeCallbacksAndMessages(null);
		if (mPresenter != null) {
			mPresenter.detachView();
		}
	}

	/**
	 * Binds one record row: creation date, amount, duration description and pay date.
	 */
	private class ProductRecordListViewHolder extends ViewHolderBase<IntentionOrderListRsp.RecordList> {
		private TextView mTvCreateDate;
		private TextView mTvAmount;
		private TextView mTvDurationType;
		private TextView mTvPayDate;

		@Override
		public View createView(LayoutInflater layoutInflater) {
			View view = layoutInflater.inflate(R.layout.listview_item_product_record, null);
			initView(view);
			return view;
		}

		private void initView(View view) {
			mTvCreateDate = (TextView) view.findViewById(R.id.tv_create_date);
			mTvAmount = (TextView) view.findViewById(R.id.tv_amount);
			mTvDurationType = (TextView) view.findViewById(R.id.tv_duration_type);
			mTvPayDate = (TextView) view.findViewById(R.id.tv_pay_date);
		}

		@Override
		public void showData(int position, IntentionOrderListRsp.RecordList itemData) {
			mTvCreateDate.setText(itemData.getCreateDate());
			// The amount is formatted by DoubleUtils and followed by the 万 unit.
			mTvAmount.setText(DoubleUtils.formatDoubleNoRadixUnit(itemData.getAmount()) + "万");
			mTvDurationType.setText(itemData.getDurationTypeDesc());
			mTvPayDate.setText(itemData.getPayDate());
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_more:
				tvMore.setText(loading);
				// Cancelling the queued request first means rapid taps make only one call, 2000 ms
				// after the last tap; taps at 0 s and 1 s give a single request at 3 s.
				mHandler.removeCallbacksAndMessages(null);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPresenter.getIntentionOrderList();
					}
				}, 2000);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
