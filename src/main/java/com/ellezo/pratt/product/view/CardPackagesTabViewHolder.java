/*
 * Builds the tabs of a card-package tab strip for a CustomTabPageIndicator. createView inflates
 * one tab and keeps its container and label, and updateView, which relies on those saved views,
 * sets the title and backgrounds. Position 0 gets left-rounded drawables and any other position
 * gets right-rounded ones. The current tab gets a solid background with white text, and the others
 * get a hollow outline with black text.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.widget.CustomTabPageIndicator;

/**
 * 卡包下的选项卡类
 */
public class CardPackagesTabViewHolder extends CustomTabPageIndicator.ViewHolderBase {

    /**
     * Indexed directly by tab position in updateView; with two entries, a position above 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] TITLE;
    private TextView tabtv;
    private LinearLayout tabll;
    /**
     * Used only to resolve the white and black text colours.
     */
    private Context mContext;

    public CardPackagesTabViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position) {
        View view = layoutInflater.inflate(R.layout.cardpackage_viewpager_indicator_item, null);
        tabll = (LinearLayout) view.findViewById(R.id.order_query_tab_ll);
        tabtv = (TextView) view.findViewById(R.id.order_query_tab_tv);
        return view;
    }

    @Override
    public void updateView(int position, boolean isCurrent) {
        tabtv.setText(TITLE[position]);
        if(position==0){
            // The container always gets the hollow outline, whether or not the tab is current.
            tabll.setBackgroundResource(R.drawable.coner_hollow_orange_left_5dp);
        }else {
            tabll.setBackgroundResource(R.drawable.coner_hollow_orange_right_5dp);
        }
        if (isCurrent) {
            if(position==0){
                tabtv.setBackgroundResource(R.drawable.coner_solid_orange_left_5dp);
            }else {
                tabtv.setBackgroundResource(R.drawable.coner_solid_orange_right_5dp);
            }

            tabtv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if(position==0){
                tabtv.setBackgroundResource(R.drawable.coner_hollow_orange_left_5dp);
            }else {
                tabtv.setBackgroundResource(R.drawable.coner_hollow_orange_right_5dp);
            }
            tabtv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    static {
        TITLE = new String[]{"我的红包", "我的奖励"};
    }
}
