/*
 * Draws the two tab headers above the points detail pages, each with a title and a total. The
 * constructor copies the obtained and used totals into ACCOUNT, createView sizes each tab to half
 * the screen width and finds its views, and updateView fills them for a given position and
 * highlights the current tab.
 */
package com.ellezo.pratt.integra.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.IntegralDetialTotalRsp;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;

/**
 * Description: 积分总量详情
 */
public class IntegralDetialViewHolder extends TabPageIndicator.ViewHolderBase {

	public static final String[] TITLE = new String[] { "已获取积分", "已兑换积分" };

	/**
	 * Holds either no entries or two, index 0 obtained and index 1 used, matching the tab
	 * positions and TITLE.
	 */
	public  ArrayList<String> ACCOUNT=new ArrayList<>();

	private TextView mTitle;
	private TextView	mReceivedCommission;
	private View mTagView;
	private Context mContext;

	public IntegralDetialViewHolder(Context context, IntegralDetialTotalRsp.IntegralDetialTotalRspData rspData) {
		if (rspData!=null){
			ACCOUNT.add(rspData.getHaveGetIntegration());
			ACCOUNT.add(rspData.getHaveUseIntegration());
		}
		mContext = context;
	}

	@Override
	public View createView(LayoutInflater layoutInflater, int position) {
    	View view =
    	layoutInflater.inflate(R.layout.commossion_view_pager_indicator_item, null);
		// Half the screen width per tab, since there are two; the context must be an Activity for
		// the cast.
		view.setLayoutParams(new AbsListView.LayoutParams(PhoneUtils.getPhoneWidth((Activity) mContext) / 2, ViewGroup.LayoutParams.MATCH_PARENT));
    	mTitle = (TextView)view.findViewById(R.id.received_commission_Name);
		mReceivedCommission = (TextView) view.findViewById(R.id.received_commission);
		mTagView = view.findViewById(R.id.vp_indicator_tab_current);
		return view;
	}

	@Override
	public void updateView(int position, boolean isCurrent) {
		mTitle.setText(TITLE[position]);
		mTagView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));

		// With no totals the list is empty, so the amount text is left as inflated.
		if (ACCOUNT.size()>1){
			mReceivedCommission.setText(ACCOUNT.get(position));
		}

		if (isCurrent){
			mTagView.setVisibility(View.VISIBLE);
			mReceivedCommission.setTextColor(mContext.getResources().getColor(R.color.orange_text));
		}else{
			mTagView.setVisibility(View.INVISIBLE);
			mReceivedCommission.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}
}
