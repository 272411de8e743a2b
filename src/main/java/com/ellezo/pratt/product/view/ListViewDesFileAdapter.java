/*
 * Backs a ListView that shows the file names of a product's instruction documents, one row per
 * ProductDetialRsp.InstructionList. addFileList replaces the whole list and triggers a redraw.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag.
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

class ListViewDesFileAdapter extends BaseAdapter {
    /**
     * The adapter owns this list, and getFlieList hands out the same instance, so edits made
     * through that reference do not call notifyDataSetChanged.
     */
    private ArrayList<ProductDetialRsp.InstructionList> flieList = new ArrayList<>();
    private final LayoutInflater inflater;
    private ProductDetailActivity activity;

    public ListViewDesFileAdapter(ProductDetailActivity activity1) {
        this.activity = activity1;
        inflater = LayoutInflater.from(activity1);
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
        // The row position serves as the id, so ids change meaning whenever addFileList swaps the
        // data.
        return position;
    }

    public void addFileList(ArrayList<ProductDetialRsp.InstructionList> assetList) {
        // The list is cleared before the add, so each call shows only the new list. A null
        // argument makes addAll throw after the rows have already been emptied.
        flieList.clear();
        flieList.addAll(assetList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its TextView looked up; a recycled row already
        // carries its holder as the tag.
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

    public ArrayList<ProductDetialRsp.InstructionList> getFlieList() {
        return flieList;
    }

    public class ViewHolder {
        private TextView tv_product_file;
    }
}
