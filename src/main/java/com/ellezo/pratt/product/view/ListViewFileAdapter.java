/*
 * Backs a ListView that shows the file names of a product's asset documents, one row per
 * ProductDetialRsp.AssetList, using the shared listview_item_file layout. addFileList swaps in a
 * new list and redraws. getView recycles rows and keeps each row's TextView in a ViewHolder set as
 * the tag.
 */
package com.ellezo.pratt.product.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ProductDetialRsp;

import java.util.ArrayList;

class ListViewFileAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. getFlieList returns this same object, and changes made through
     * it are not shown until something calls notifyDataSetChanged.
     */
    private ArrayList<ProductDetialRsp.AssetList> flieList = new ArrayList<>();
    private final LayoutInflater inflater;
    private ProductDetailActivity activity;
    public ListViewFileAdapter(ProductDetailActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return flieList.size();
    }

    @Override
    public Object getItem(int position) {
        return flieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it is not stable across data swaps.
        return position;
    }

    public void addFileList(ArrayList<ProductDetialRsp.AssetList> assetList) {
        // Clearing first makes this a full replacement rather than an append; an empty argument
        // leaves the list blank.
        flieList.clear();
        flieList.addAll(assetList);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById happen only for fresh rows. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_file, null);
            holder.tv_product_file = (TextView) convertView.findViewById(R.id.tv_product_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_product_file.setText(flieList.get(position).getFileName());
        return convertView;
    }
    public ArrayList<ProductDetialRsp.AssetList> getFlieList() {
        return flieList;
    }

    public class ViewHolder {
        private TextView tv_product_file;
    }
}
