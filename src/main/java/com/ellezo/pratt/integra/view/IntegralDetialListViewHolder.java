/*
 * Binds one record row of the detail list: the adapter set up in IntegralDetialFragment creates an
 * instance per row, createView inflates the row layout and caches its three text views, and
 * showData then writes the record's amount, remark and creation date into them.
 */
package com.ellezo.pratt.integra.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.IntegralDetialRsp;

import in.srain.cube.views.list.ViewHolderBase;

public class IntegralDetialListViewHolder extends ViewHolderBase<IntegralDetialRsp.RecordList> {
	private TextView mTvIntegral;
	private TextView mTvExchangeGoods;
	private TextView mTvExchangeTimes;


	@Override
	public View createView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.listview_item_integral_detial, null);
		initView(view);
		return view;
	}

	private void initView(View rootView) {
		mTvIntegral = (TextView) rootView.findViewById(R.id.tv_integral);
		mTvExchangeGoods = (TextView) rootView.findViewById(R.id.tv_exchange_goods);
		mTvExchangeTimes = (TextView) rootView.findViewById(R.id.tv_exchange_time);

	}

	@Override
	public void showData(int position, IntegralDetialRsp.RecordList itemData) {
		mTvIntegral.setText(itemData.getAmount());
		mTvExchangeGoods.setText(itemData.getRemark());
		mTvExchangeTimes.setText(itemData.getCreateDate());
	}
}
