/*
 * Builds the tabs of a pager indicator from a list of product-status counts, labelling each tab
 * with the status name and its count. Each tab's width is the screen width split evenly across the
 * tabs. updateView marks the current tab with a visible underline and blue text, and the other
 * tabs with a hidden underline and black text. It writes into the views found by the latest
 * createView call, so createView must run first.
 */
package com.ellezo.pratt.product.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;

public class ProductTabViewHolder extends TabPageIndicator.ViewHolderBase {

    private TextView mNameView;
    private View mTagView;
    private Context mContext;
    private ArrayList<ProductListCountRsp.ProductListCountRspData> rspDataArrayList=new ArrayList<>();

    public ProductTabViewHolder(Context context, ArrayList<ProductListCountRsp.ProductListCountRspData> rspData) {
        this.mContext = context;
        rspDataArrayList.clear();
        // The entries are copied into this holder's own list, so later changes to the caller's
        // list do not alter the tabs; a null argument throws here.
        rspDataArrayList.addAll(rspData);
    }



    @Override
    public View createView(LayoutInflater layoutInflater, int index) {
        View view = layoutInflater.inflate(R.layout.view_pager_indicator_item, null);
        LocalDisplay.init(mContext);
        LogUtils.d("personLog",rspDataArrayList.size()+"");

        // Width is the phone width divided by the tab count, e.g. 1080 / 4 = 270 px per tab; an
        // empty list divides by zero, and mContext must be an Activity for the cast.
        view.setLayoutParams(new AbsListView.LayoutParams( PhoneUtils.getPhoneWidth((Activity) mContext)/rspDataArrayList.size(),
                ViewGroup.LayoutParams.MATCH_PARENT));


        mNameView = (TextView) view.findViewById(R.id.view_pager_indicator_name);
        // These fields always hold the views from the most recent createView call.
        mTagView = view.findViewById(R.id.view_pager_indicator_tab_current);


        return view;
    }

    @Override
    public void updateView(int index, boolean isCurrent) {
        // The label is name plus the count in parentheses, e.g. a count of 3 gives "Name(3)".
        mNameView.setText(rspDataArrayList.get(index).getProductStatusName()+"("+rspDataArrayList.get(index).getProductCount()+")");

        if (isCurrent) {
            mTagView.setVisibility(View.VISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));
        } else {
            mTagView.setVisibility(View.INVISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
