/*
 * Builds and fills one row of a bank-branch list: createView inflates the row and keeps its text
 * view, and showData then writes the record's branch bank into it.
 */
package com.ellezo.pratt.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;

import in.srain.cube.views.list.ViewHolderBase;

public class ViewHolderOpenBankBranch extends ViewHolderBase<OpenBankBrancRsp.RecordList> {
    private TextView mBankName;
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.listview_item_open_bank_branch,null);
        mBankName = (TextView) view.findViewById(R.id.bank_name_breach);
        return  view;
    }

    @Override
    public void showData(int i, OpenBankBrancRsp.RecordList recordList) {
        // Relies on createView having run for this holder, since mBankName is set only there.
        mBankName.setText(recordList.getBranchBank());
    }
}
