/*
 * One tab of the two-tab commission indicator. createView inflates the item layout at the phone
 * width divided by the number of titles and keeps its three views. updateView sets the title for
 * the position and switches the marker and the amount color between the selected and unselected
 * states.
 */
package com.ellezo.pratt.mine.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.PhoneUtils;

import in.srain.cube.views.pager.TabPageIndicator;

/**
 * 已收佣金ViewHolder
 */

public class CommissionViewHolder extends TabPageIndicator.ViewHolderBase {
    private View mTagView;
    private TextView mTitle;
    private TextView mReceivedCommission;
    private Context mContext;
    /**
     * The length of this array sets the tab width, and updateView indexes it directly, so a
     * position of 2 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String TITLE[] = {"" +
            "已收佣金（元）", "待收佣金（元）"};

    public CommissionViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position) {
        View view = layoutInflater.inflate(R.layout.commossion_view_pager_indicator_item, null);
        // With a width of 1080 and two titles, each tab is 540 wide.
        view.setLayoutParams(new AbsListView.LayoutParams((int) PhoneUtils.getPhoneWidth((Activity) mContext) / TITLE.length, AbsListView.LayoutParams.MATCH_PARENT));
        mTitle = (TextView) view.findViewById(R.id.received_commission_Name);
        mReceivedCommission = (TextView) view.findViewById(R.id.received_commission);
        mTagView = view.findViewById(R.id.vp_indicator_tab_current);
        return view;
    }

    @Override
    public void updateView(int position, boolean selected) {
        mTitle.setText(TITLE[position]);
        // Only the amount text changes color; the title keeps the color from the layout.
        if (selected) {
            mTagView.setVisibility(View.VISIBLE);
            mReceivedCommission.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        } else {
            mTagView.setVisibility(View.INVISIBLE);
            mReceivedCommission.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
