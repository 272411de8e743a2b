/*
 * Binds the account page's function entries to a grid. The constructor and replaceAll both copy
 * the given list into the adapter's own list, so entries added to or removed from the caller's
 * list do not reach the grid until replaceAll is called. getView fills an icon, a title and a red
 * dot for each entry.
 */
package com.ellezo.pratt.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.FunctionBean;

import java.util.ArrayList;

/**
 * Function grid of the account page: icon and title per entry, with a red dot when the entry's
 * showRedPoint is 1.
 */
class GridViewAdapter extends BaseAdapter {
    private final ArrayList<FunctionBean> mList = new ArrayList<>();
    private final LayoutInflater inflater;

    public GridViewAdapter(Context context, ArrayList<FunctionBean> list) {
        inflater = LayoutInflater.from(context);
        // A null list leaves the grid empty.
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Replaces all entries and refreshes the grid.
     */
    public void replaceAll(ArrayList<FunctionBean> list) {
        // Clearing before adding means replaceAll(null) empties the grid.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // Rows are recycled: a fresh row stores its holder in its tag and a reused row takes it
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_user_function_grid, parent, false);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_user_function_img);
            holder.v_red_point = convertView.findViewById(R.id.v_user_function_red_point);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_user_function_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionBean bean = mList.get(position);
        holder.iv_img.setImageResource(bean.getImg());
        holder.tv_title.setText(bean.getTitle());
        // Example: showRedPoint 1 shows the dot, while 0 or any other value hides it with GONE.
        // The hiding branch matters because rows are reused, and otherwise a dot from an earlier
        // entry would stay visible.
        holder.v_red_point.setVisibility(bean.getShowRedPoint() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_img;
        private View v_red_point;
        private TextView tv_title;
    }
}
