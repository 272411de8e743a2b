/*
 * Binds a list of IdentityBean photo cells to a grid. Each cell shows either the picked file,
 * loaded through Glide, or the bean's default drawable, with the bean's text as caption. Because
 * the list is not copied, changes to it show up once notifyDataSetChanged is called.
 */
package com.ellezo.pratt.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellezo.pratt.R;
import com.ellezo.pratt.login.model.IdentityBean;

import java.util.ArrayList;

/**
 * Photo cells of the manual phone-change request: the picked photo when the cell has one,
 * otherwise its default picture, with the cell's label below.
 */
class GridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<IdentityBean> mList;
    private final LayoutInflater inflater;

    /**
     * Keeps the caller's list: the screen changes its beans and then calls notifyDataSetChanged.
     */
    public GridViewAdapter(Context context, ArrayList<IdentityBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means no cells, so getItem and getView are never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view stores its holder in its tag and a reused view reads it
        // back, which avoids repeating findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_identity_photo_grid, parent, false);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_identity_photo);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_identity_photo_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IdentityBean bean = mList.get(position);
        if (bean.getFile() != null) {
            Glide.with(mContext).load(bean.getFile()).into(holder.iv_photo);
        } else {
            // Clearing first cancels any Glide load still pending on a recycled view, so a late
            // image from an earlier cell cannot replace this cell's default drawable.
            Glide.clear(holder.iv_photo);
            holder.iv_photo.setImageResource(bean.getDrawable());
        }
        holder.tv_text.setText(bean.getText());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_text;
    }
}
