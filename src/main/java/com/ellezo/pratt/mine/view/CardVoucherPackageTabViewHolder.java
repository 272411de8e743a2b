/*
 * Builds and refreshes one tab of a TabPageIndicator for card voucher statuses. createView
 * inflates the tab item layout at one fifth of the phone width and keeps its name and marker
 * views. updateView then fills the name from the count list copied in the constructor and marks
 * the tab as selected or not. updateView uses the views stored by createView, so it must run after
 * createView on the same holder.
 */
package com.ellezo.pratt.mine.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;

public class CardVoucherPackageTabViewHolder extends TabPageIndicator.ViewHolderBase {
    private View mTagView;
    private TextView mNameView;
    /**
     * Copy of the status counts, indexed by tab position.
     */
    private ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> cardNumList = new ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData>();

    private Context mContext;

    public CardVoucherPackageTabViewHolder(Context mContext,ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> cardNums) {
        cardNumList.clear();
        cardNumList.addAll(cardNums);
        this.mContext = mContext;

    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position) {
        View view = layoutInflater.inflate(R.layout.view_pager_indicator_item, null);
        // 设置tab标题的宽度
        LocalDisplay.init(mContext);
        // Width is the value of PhoneUtils.getPhoneWidth divided by 5 with integer division, so
        // 1080 gives 216 per tab; the cast throws ClassCastException if the context is not an
        // Activity.
        view.setLayoutParams(new AbsListView.LayoutParams(PhoneUtils.getPhoneWidth((Activity) mContext) / 5, AbsListView.LayoutParams.MATCH_PARENT));

        mNameView = (TextView) view.findViewById(R.id.view_pager_indicator_name);
        mTagView = view.findViewById(R.id.view_pager_indicator_tab_current);
        return view;
    }

    @Override
    public void updateView(int position, boolean selected) {
        // A position past the end of the list gives null, and the label keeps its current text;
        // otherwise a status name "A" with count 3 shows as "A(3)".
        CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData cardVoucherPackageCardNumRspData = position < cardNumList.size() ? cardNumList.get(position) : null;
        if (position < cardNumList.size() && cardVoucherPackageCardNumRspData != null) {
            mNameView.setText(cardVoucherPackageCardNumRspData.getCardStatusName()+"("+cardVoucherPackageCardNumRspData.getCardCount()+")");
        }
        // INVISIBLE rather than GONE keeps the marker's layout space on unselected tabs.
        if (selected) {
            mTagView.setVisibility(View.VISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));
        } else {
            mTagView.setVisibility(View.INVISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.black));
        }


    }
}
