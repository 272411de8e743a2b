/*
 * View holder for one commission row. createView inflates the item layout once and caches its four
 * TextViews; showData then fills them from one RspData each time a position is bound.
 */
package com.ellezo.pratt.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.ReceiveCommissionRsp;

import in.srain.cube.views.list.ViewHolderBase;

public class ReceiveCommissionHolder extends ViewHolderBase<ReceiveCommissionRsp.RspData> {
    private TextView timecomm;
    private TextView commission;
    private TextView investmentaccount;
    private TextView phoneNocomm;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // With a null root, the item's own root layout params are not resolved against a parent.
        View v = layoutInflater.inflate(R.layout.listview_item_receive_commission, null);
        timecomm = (TextView) v.findViewById(R.id.time_comm);
        commission = (TextView) v.findViewById(R.id.commission);
        investmentaccount = (TextView) v.findViewById(R.id.investment_account);
        phoneNocomm = (TextView) v.findViewById(R.id.phoneNo_comm);
        return v;
    }

    @Override
    public void showData(int position, ReceiveCommissionRsp.RspData itemData) {
        timecomm.setText(itemData.getTime());
        commission.setText(itemData.getCommission());
        investmentaccount.setText(itemData.getInvestment());
        phoneNocomm.setText(itemData.getPhone());
    }
}
