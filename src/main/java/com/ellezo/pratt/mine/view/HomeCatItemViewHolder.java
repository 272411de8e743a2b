/*
 * Builds tab views for a TabPageIndicator with three titles. createView inflates one tab, sizes it
 * to an equal share of the screen width and keeps its name text and underline view in fields.
 * updateView then sets the title for the position and shows the underline and highlight colour
 * only on the current tab. Because those fields hold only the latest tab's views, each createView
 * must be followed by updateView for the same tab before the next createView.
 */
package com.ellezo.pratt.mine.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.views.pager.TabPageIndicator;

/**
 * Tab of the customer screen: customers, performance and commission, one per page of
 * CustomerFragmentViewPagerAdapter.
 */
public class HomeCatItemViewHolder extends TabPageIndicator.ViewHolderBase {
    /**
     * Indexed by tab position, in the pager's page order.
     */
    public static final String[] TITLE = {"我的客户", "我的业绩", "我的佣金"};

    private TextView mNameView;
    private View mTagView;
    private Context mContext;

    public HomeCatItemViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position) {
        // Example: on a 1080-pixel-wide screen each of the three tabs is 360 pixels wide.
        View view = layoutInflater.inflate(R.layout.view_pager_indicator_item, null);
        // The screen width split evenly between the tabs; mContext must be an Activity.
        view.setLayoutParams(new AbsListView.LayoutParams(PhoneUtils.getPhoneWidth((Activity) mContext) / TITLE.length,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mNameView = (TextView) view.findViewById(R.id.view_pager_indicator_name);
        mTagView = view.findViewById(R.id.view_pager_indicator_tab_current);
        return view;
    }

    @Override
    public void updateView(int position, boolean isCurrent) {
        // Position must be 0 to 2, the range of TITLE.
        mNameView.setText(TITLE[position]);
        if (isCurrent) {
            mTagView.setVisibility(View.VISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so the tab's layout does not
            // shift when the selection changes.
            mTagView.setVisibility(View.INVISIBLE);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
