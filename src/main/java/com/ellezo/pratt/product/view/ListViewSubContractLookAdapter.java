/*
 * Backs a ListView with its own copy of attached contracts and shows each contract's name in the
 * tv_product_file TextView of a listview_item_file row. refershList copies a new list in and
 * notifies the view. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ContractArgumentRsp;

import java.util.ArrayList;

/**
 * Attached contracts shown on the subscribe screen, one row per contract name, using the same
 * listview_item_file row as the file lists.
 */
class ListViewSubContractLookAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: refershList copies into it instead of keeping the caller's list, so
     * later changes to that list show only after the next refresh.
     */
    private final ArrayList<ContractArgumentRsp.AttachContractList> contractList = new ArrayList<>();
    private final LayoutInflater inflater;

    public ListViewSubContractLookAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows.
     */
    public void refershList(ArrayList<ContractArgumentRsp.AttachContractList> list) {
        contractList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            contractList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contractList.size();
    }

    @Override
    public ContractArgumentRsp.AttachContractList getItem(int position) {
        return contractList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.listview_item_file, null);
            holder.tv_product_file = (TextView) convertView.findViewById(R.id.tv_product_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, reused row or not, so a recycled row never keeps a previous
        // contract's name.
        holder.tv_product_file.setText(contractList.get(position).getAttachContractName());
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_product_file;
    }
}
