/*
 * Binds one repayment-plan record into a list row of ReturnedMoneyFragment. The fragment's
 * "position" argument picks pending or returned labels, and the row's place in the adapter hides
 * the connector line at either end. The transfer flag picks the badge and which date is shown, and
 * tapping the row opens the product detail screen for that record.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ReturnPlanRsp;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

public class ReturendMoneyListViewHolder extends ViewHolderBase<ReturnPlanRsp.RecordList>{
    private TextView title,benxi,benxi1,benxi2,benxi3,des,des1,des3,topLine,bottomline;
    private View llReturend;
    private ReturnedMoneyFragment mFragment;
    private ImageView iv_product,iv_transfer_flag;


    /**
     * The fragment supplies the arguments, adapter, resources and activity used by showData and
     * the click handler.
     */
    private ReturendMoneyListViewHolder(ReturnedMoneyFragment fragment){
        mFragment = fragment;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent; the view references are kept in fields for showData to fill
        // on each bind.
        View rootView = inflater.inflate(R.layout.returend_money_list_view_item,null);
        title = (TextView)rootView.findViewById(R.id.returend_money_title);
        benxi = (TextView)rootView.findViewById(R.id.return_money_benxi);
        benxi1 = (TextView)rootView.findViewById(R.id.return_money_benxi1);
        benxi2 = (TextView)rootView.findViewById(R.id.return_money_benxi2);
        benxi3 = (TextView)rootView.findViewById(R.id.return_money_benxi3);
        des = (TextView)rootView.findViewById(R.id.des);
        des1 = (TextView)rootView.findViewById(R.id.des1);
        des3 = (TextView)rootView.findViewById(R.id.des3);
        topLine = (TextView)rootView.findViewById(R.id.top_line);
        bottomline = (TextView)rootView.findViewById(R.id.bottom_line);
        llReturend = rootView.findViewById(R.id.ll_returend);
        iv_product = (ImageView) rootView.findViewById(R.id.iv_product);
        iv_transfer_flag = (ImageView) rootView.findViewById(R.id.iv_transfer_flag);
        return rootView;
    }

    @Override
    public void showData(int position, final ReturnPlanRsp.RecordList itemData) {
        // Tab index from the fragment's arguments: 0 selects labels for money still to come and 1
        // for money already returned; other values keep the row's previous labels.
        int index = (int) mFragment.getArguments().get("position");
        // The top line is hidden on the first row and the bottom line on the last, so connectors
        // only join neighbouring rows; with 3 rows, row 0 has no top line and row 2 no bottom
        // line.
        if(position == 0){
            topLine.setVisibility(View.GONE);
        }else{
            topLine.setVisibility(View.VISIBLE);
        }
        if(position == mFragment.getAdapter().getCount() -1){
            bottomline.setVisibility(View.GONE);
        }else{
            bottomline.setVisibility(View.VISIBLE);
        }
        if(index == 0){
            des.setText("待收本金：");
            des1.setText("预期收益：");
            des3.setText("预计回款：");
        }else if(index == 1){
            des.setText("回款本金：");
            des1.setText("回款收益：");
            // On the returned tab a transferred record (flag 1) labels its date as a transfer
            // date.
            if (itemData.getTransferFlag() == 1) {
                des3.setText("转让日期：");
            } else {
                des3.setText("回款日期：");
            }
        }
        // Flag 0 hides the badge and shows the repay date, 1 shows the icon_to badge with the
        // transfer date, and 2 shows the icon_get badge with the repay date. Other values leave
        // both as they were.
        if(itemData.getTransferFlag() == 0){
            iv_transfer_flag.setVisibility(View.GONE);
            benxi3.setText(DateUtils.splitDates(itemData.getRepayDatetime()));
        } else if (itemData.getTransferFlag() == 1) {
            iv_transfer_flag.setVisibility(View.VISIBLE);
            iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_to));
            benxi3.setText(DateUtils.splitDates(itemData.getTransferDate()));
        } else if (itemData.getTransferFlag() == 2) {
            iv_transfer_flag.setVisibility(View.VISIBLE);
            iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_get));
            benxi3.setText(DateUtils.splitDates(itemData.getRepayDatetime()));
        }
        title.setText(itemData.getPdName());
        // Principal is shown in ten-thousand units and accrual in yuan, after DoubleUtils
        // formatting.
        benxi.setText(DoubleUtils.formatDoubleNoRadixUnit(itemData.getRepayAmount()) + "万");
        benxi1.setText(DoubleUtils.formatDouble(itemData.getRepayAccrual()) + "元");
        benxi2.setText(DateUtils.splitDates(itemData.getProductValueDate()));
        // A new listener is set on each bind, so a reused row opens the product of its current
        // record.
        llReturend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent it = new Intent(mFragment.getActivity(), ProductDetailActivity.class);
                it.putExtra("product_id", itemData.getProductId());
                it.putExtra("product_name", itemData.getProductName());
                IntentUtils.startNewActivityWithData(mFragment.getActivity(), it);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only product source 1 shows the product marker image.
        if(itemData.getProductSource() == 1){
            iv_product.setVisibility(View.VISIBLE);
        } else {
            iv_product.setVisibility(View.GONE);
        }

    }
}
