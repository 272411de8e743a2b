/*
 * Lists the user's card vouchers in a pull-to-refresh list and hands a chosen card back to the
 * caller through setResult. Intent extras give the currently selected card, the order id, and a
 * flag that picks which presenter request loads the pages. The amount and duration extras are
 * exposed to the presenter through getters. Tapping the selected card clears the choice and keeps
 * the screen open, while tapping another card returns its id and a description and finishes. Rows
 * are highlighted by comparing their card id with selectcarID.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.present.RedPacketPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class RedPacketActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, IRedPacketView {


	private RedPacketPresenter mPresenter;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView;
	private SimpleMultiStateView mMultiStateVeiw;

	/**
	 * When true, every page load goes through getCardVoucherCardPackageFromReset with orderId;
	 * otherwise through getCardVoucherCardPackage.
	 */
	private boolean from;
	private String orderId;

	/**
	 * Intent extra keys read on entry; CARID and DESCRIPTION are also the keys written into the
	 * result intent.
	 */
	public static final String KEYMONEY = "Money";
	public static final String CARID    = "carid";
	public static final String FROM     = "from";
	public static final String DURATION = "duration";
	public static final String DESCRIPTION = "description";
	public static final String ORDERID = "orderid";
	private ListViewDataAdapter<RedPackageRsp.RecordList> mAdapter;
	/**
	 * Id of the card currently chosen: it starts from the CARID extra, changes on item taps, and
	 * is read by each row bind to draw the highlight.
	 */
	private String selectcarID;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		initView();
	}

	private void initView() {

		mListView = (ListView) findViewById(R.id.listView);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr);
		mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiMinw);
		mPtrFrame.setResistance(3.7f);
		initStateView(mMultiStateVeiw);
		initListener();

	}

	private void initListener() {
		mListView.setOnItemClickListener(this);
		initObject();
	}

	private void initObject() {
		selectcarID = getIntent().getStringExtra(CARID);
		orderId = getIntent().getStringExtra(ORDERID);
		from = getIntent().getBooleanExtra(FROM,false);
		mPresenter = new RedPacketPresenter(this, this);

		setAdapter();

	}

	//设置适配器
	private void setAdapter() {

		mAdapter = new ListViewDataAdapter<>();
		mAdapter.setViewHolderClass(this,RedPackageListViewHolder.class);
		mListView.setAdapter(mAdapter);
		refersh();

	}

	private void refersh() {

		// Both gestures are refused while offline; otherwise the edge checks use the list's own
		// scroll position.
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				if(!NetWorkStateUtil.isNetworkAvailableWithToast()){
					return false;
				}
				return super.checkCanDoLoadMore(frame, mListView, footer);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				if(from) {
					mPresenter.getCardVoucherCardPackageFromReset(orderId);
				}else {
					mPresenter.getCardVoucherCardPackage();
				}
			}


			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				if(!NetWorkStateUtil.isNetworkAvailableWithToast()){
					return false;
				}
				return super.checkCanDoRefresh(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Page index goes back to 1 before the same request a load-more would use, so a
				// pull-down reloads from the first page.
				mPresenter.padeIndex = 1;
				if(from) {
					mPresenter.getCardVoucherCardPackageFromReset(orderId);
				}else {
					mPresenter.getCardVoucherCardPackage();
				}
			}
		});
		mPtrFrame.autoRefresh(true);
	}

	@Override
	protected void setTitle(TitleView titleView) {
		titleView.setTitle("使用权益");
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// No header views are added to this list, so the click position indexes the adapter's data
		// list directly.
		RedPackageRsp.RecordList recoedItem = mAdapter.getDataList().get(position);
		if(recoedItem != null && !TextUtils.isEmpty(recoedItem.getCardId())){
			Intent intent = new Intent();
			// Tapping the already-selected card sends back an empty id, clears the selection and
			// redraws the rows to remove the highlight, staying on screen; the early return is why
			// tracking is also called in this branch.
			if(recoedItem.getCardId().equals(selectcarID)){

				intent.putExtra(CARID,"");
				setResult(SubscribeMoneyActivity.REQUESTCODE,intent);
				selectcarID = null;
				mAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}

			selectcarID = recoedItem.getCardId();
			intent.putExtra(CARID,recoedItem.getCardId());
			// The description joins remark, amount, amount name and "(有效截止:" with the DateUtils
			// date for the card's overDay and a closing parenthesis; a null remark would throw in
			// the StringBuilder constructor.
			String description = new StringBuilder(recoedItem.getAmountRemark())
					.append(recoedItem.getAmount())
					.append(recoedItem.getAmountName())
					.append("(有效截止:").append(DateUtils.returnAddDate(recoedItem.getOverDay()) + ")").toString();
			intent.putExtra(DESCRIPTION,description);
			// SubscribeMoneyActivity.REQUESTCODE is used as the result code for both the select
			// and the clear result.
			setResult(SubscribeMoneyActivity.REQUESTCODE,intent);
			finish();
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public PtrClassicFrameLayout getPtr() {
		return mPtrFrame;
	}

	@Override
	public ListViewDataAdapter<RedPackageRsp.RecordList> getAdapter() {
		return mAdapter;
	}

	@Override
	public void onSuccess(ArrayList<RedPackageRsp.RecordList> recordList) {

	}

	@Override
	public String getInvestmentAcount() {
		return getIntent().getStringExtra(KEYMONEY);
	}

	@Override
	public int getDuration() {
		// Falls back to 0 when the caller gave no duration extra.
		return getIntent().getIntExtra(DURATION,0);
	}


	public class RedPackageListViewHolder extends ViewHolderBase<RedPackageRsp.RecordList>{
		private SimpleDraweeView mSdvBgImg;
		private TextView mAmount;
		private TextView mAmountText;
		private TextView mTitle;
		private TextView mDes1;
		private TextView mDes2;
		private TextView mDes3;
		private View leftrv;
        private View right_rv;

		@Override
		public View createView(LayoutInflater inflater) {

			View v = inflater.inflate(R.layout.listview_item_card_vouncher_package,null);
			mSdvBgImg = (SimpleDraweeView) v.findViewById(R.id.sdv_bg_img);
			mAmount = (TextView) v.findViewById(R.id.tv_amount);
			mAmountText = (TextView) v.findViewById(R.id.tv_amount_text);
			mTitle = (TextView) v.findViewById(R.id.tv_card_title);
			mDes1 = (TextView) v.findViewById(R.id.tv_des1);
			mDes2 = (TextView) v.findViewById(R.id.tv_des2);
			mDes3=(TextView)v.findViewById(R.id.tv_des3);
			leftrv=v.findViewById(R.id.rl);
            right_rv=v.findViewById(R.id.right_rv);
			return v;
		}

		@Override
		public void showData(int position, final RedPackageRsp.RecordList itemData) {

			// Amount and unit name are joined and measured together, e.g. "100" + "元" is 4
			// characters and keeps size 30, while "1000000元" is 8 and drops to 20.
			String str = itemData.getAmount()+itemData.getAmountName();
			//当字符串超过6位的时候字体变小
			if(str.length() > 6){
				mAmount.setTextSize(20);
			}else {
				mAmount.setTextSize(30);
			}
			if(!TextUtils.isEmpty(itemData.getImgUrl())){
				mSdvBgImg.setImageURI(Uri.parse(itemData.getImgUrl()));
			}


			// The split index is where the unit name starts, e.g. 3 for "100元", so
			// FigureChangeUtils gets the amount part and the unit part apart, with 13 as the size
			// argument.
			mAmount.setText(FigureChangeUtils.changeFigureSize(RedPacketActivity.this,str,str.length() - itemData.getAmountName().length(),13));
			mAmountText.setText(itemData.getAmountRemark());
			if(!TextUtils.isEmpty(itemData.getColorName())){
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				mAmountText.setTextColor(Color.parseColor(itemData.getColorName()));
			}
			mTitle.setText(itemData.getActivityName());
			mDes1.setText("有效截止：  "+itemData.getWorkDate());
			mDes2.setText("获取条件：  ");
			// The listener is set again on every bind, because rows are reused, so it always shows
			// the remark of the row's current item.
			mDes3.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					new LookAccountInfoDialog(RedPacketActivity.this,"详细信息",itemData.getRemark());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// The selected card's row gets the selected background images; all other rows get the
			// plain right image and no left background, which resets reused rows.
			if(!TextUtils.isEmpty(selectcarID)&&selectcarID.equals(itemData.getCardId())){
                right_rv.setBackgroundResource(R.drawable.icon_card_package_right_select);
                leftrv.setBackgroundResource(R.drawable.icon_left);
            }else {
                right_rv.setBackgroundResource(R.drawable.icon_card_package_right);
                leftrv.setBackground(null);
            }
		}
	}
}
