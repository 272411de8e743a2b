/*
 * Binds one row of the supported-bank list. createView inflates the row once and caches its icon
 * and name views. The adapter then calls showData for each item shown in that row, which sets the
 * icon from the item's URL and the bank name as text.
 */
package com.ellezo.pratt.bindcard.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.list.ViewHolderBase;

class SupportBankViewHolderV1 extends ViewHolderBase<SupportBankRsp.SupportBankListData>{

    /**
     * Both fields are set in createView, which must run before showData uses them.
     */
    private SimpleDraweeView mIconSupportBank;
    private TextView mSupportBankName;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflating with a null parent means the root's XML layout_* attributes are not applied
        // against a parent.
        View convertView =layoutInflater.inflate(R.layout.listview_item_support_bankv1,null);
        initView(convertView);
        return convertView;
    }

    private void initView(View convertView) {
        mIconSupportBank = ((SimpleDraweeView) convertView.findViewById(R.id.icon_support_bank));
        mSupportBankName = ((TextView) convertView.findViewById(R.id.support_bank_name));
    }

    @Override
    public void showData(int position, SupportBankRsp.SupportBankListData itemData) {
        // A null or empty URL clears the drawee and does not parse a Uri. A recycled row
        // does not keep the image it showed before.
        if (!TextUtils.isEmpty(itemData.getBankIconUrl())) {
            mIconSupportBank.setImageURI(Uri.parse(itemData.getBankIconUrl()));
        } else {
            mIconSupportBank.setImageURI((Uri) null);
        }
        mSupportBankName.setText(itemData.getBankName());
    }
}
