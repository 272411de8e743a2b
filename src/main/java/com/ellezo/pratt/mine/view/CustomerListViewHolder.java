/*
 * Binds one customer row: createView inflates the row layout and caches its text views, and
 * showData copies four text fields of CustomerRspData into them.
 */
package com.ellezo.pratt.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.CustomerRsp;

import in.srain.cube.views.list.ViewHolderBase;

public class CustomerListViewHolder extends ViewHolderBase<CustomerRsp.CustomerRspData> {
    private TextView phoneNo;
    private TextView registTime;
    private TextView name;
    private TextView nearTime;
    private String PLACEHOLDER ;
    private LinearLayout llCus;
    private TextView investTotalAmount;

    /**
     * The only constructor takes one String, matching the extra argument the fragments pass to
     * setViewHolderClass.
     */
    private CustomerListViewHolder(String placeholder) {
        PLACEHOLDER = placeholder;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_recommend, null);
        phoneNo = (TextView) v.findViewById(R.id.phoneNo_cus);
        registTime = (TextView) v.findViewById(R.id.time_regist_cus);
        name = (TextView) v.findViewById(R.id.name_cus);
        nearTime = (TextView) v.findViewById(R.id.near_time_cus);
        llCus = (LinearLayout) v.findViewById(R.id.ll_cus);
        investTotalAmount = (TextView) v.findViewById(R.id.invest_total_amount);
        return v;
    }

    @Override
    public void showData(int position, CustomerRsp.CustomerRspData itemData) {
        // getText1 to getText4 fill phoneNo, registTime, name and nearTime in that order;
        // reordering these lines swaps what each view shows.
        phoneNo.setText(itemData.getText1());
        registTime.setText(itemData.getText2());
        name.setText(itemData.getText3());
        nearTime.setText(itemData.getText4());
    }
}
