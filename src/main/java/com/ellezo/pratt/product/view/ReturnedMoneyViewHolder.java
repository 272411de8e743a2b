/*
 * Builds one tab of the pager's indicator, with a title from TITLE and an amount taken from the
 * plan totals. The constructor formats the waiting and the received amounts into interestList.
 * createView inflates a tab half the screen wide, and updateView fills it by position and colours
 * the selected tab.
 */
package com.ellezo.pratt.product.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ReturnPlanSumRsp;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;

class ReturnedMoneyViewHolder extends TabPageIndicator.ViewHolderBase {

    private Context mContext;
    public static final String[] TITLE = new String[]{"待收本金收益（元）",
            "已收本金收益（元）"};
    /**
     * Holds two formatted amounts, or none when the constructor got null data.
     */
    private ArrayList<String> interestList = new ArrayList<>();
    private TextView mFigureView;
    private TextView mNameView;
    private View mTagView;


    public ReturnedMoneyViewHolder(Context context, ReturnPlanSumRsp.ReturnPlanSumRspData data) {

        if (data != null){
            interestList.add(DoubleUtils.formatDouble(data.getWaitPrincipalAndIncome()));
            interestList.add(DoubleUtils.formatDouble(data.getReceivedPrincipalAndIncome()));
        }

        mContext = context;

    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        View view = inflater.inflate(R.layout.returend_money_indicator_item, null);
        // The context is cast to Activity to measure the screen, so it must be an Activity.
        view.setLayoutParams(new AbsListView.LayoutParams(PhoneUtils.getPhoneWidth((Activity)mContext) / 2,
                AbsListView.LayoutParams.MATCH_PARENT));
        mFigureView = (TextView)view.findViewById(R.id.amount_in_figure);
        mNameView = (TextView) view.findViewById(R.id.amount_in_figure_name);
        mTagView = view.findViewById(R.id.indicator_tab);
        return view;
    }

    @Override
    public void updateView(int position, boolean selectTab) {
        // position indexes both TITLE and interestList, so only 0 and 1 are valid.
        mNameView.setText(TITLE[position]);
        // Skips the amount when no totals were passed, leaving only the title.
        if (interestList.size() > 1) mFigureView.setText(interestList.get(position));

        if (selectTab) {
            mTagView.setVisibility(View.VISIBLE);
            mFigureView.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        } else {
            mTagView.setVisibility(View.INVISIBLE);
            mFigureView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
