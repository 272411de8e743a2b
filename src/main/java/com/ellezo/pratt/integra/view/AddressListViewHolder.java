/*
 * Row view for one delivery-address entry in a cube ListViewDataAdapter list. createView inflates
 * the row layout and caches its four child views, and showData fills those views each time the row
 * is bound.
 */
package com.ellezo.pratt.integra.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

public class AddressListViewHolder extends ViewHolderBase<SelectSendAddressRsp.SelectSendAddressRspData> {
    private ImageView imageLeft;
    //修改地址
    private ImageView imageModifyAddress;
    private TextView tvUserInfo;
    private TextView tvUserAddress;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.listview_item_send_adress, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        imageLeft = (ImageView) view.findViewById(R.id.iv_cycle_point);
        imageModifyAddress = (ImageView) view.findViewById(R.id.iv_modify_address);
        tvUserInfo = (TextView) view.findViewById(R.id.tv_user_info);
        tvUserAddress = (TextView) view.findViewById(R.id.tv_user_address);
    }

    @Override
    public void showData(int i, SelectSendAddressRsp.SelectSendAddressRspData itemData) {
        // showData reads neither itemData nor the position. It always shows the left icon and sets
        // both text rows to the same fixed text.
        imageLeft.setVisibility(View.VISIBLE);
        tvUserInfo.setText("HAHA");
        tvUserAddress.setText("HAHA");
        // Each bind installs a new listener that replaces the previous one. Tapping the edit icon
        // only records the click for Sensors analytics.
        imageModifyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //修改收货地址
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
