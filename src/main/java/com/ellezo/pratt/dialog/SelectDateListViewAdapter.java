/*
 * Supplies the rows of a date list, built once by SelectDateHelper from flag, and highlights one
 * chosen row. getView reuses row views through a ViewHolder and picks each row's text from its
 * item. It colors each row by comparing the position with selectState, which upDataTextColor sets
 * before asking the list to redraw.
 */
package com.ellezo.pratt.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.SelectDateData;
import com.ellezo.pratt.mine.presenter.SelectDateHelper;

import java.util.ArrayList;

public class SelectDateListViewAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater mInflater;
    private final ArrayList<SelectDateData> arrayList;
    /**
     * Position of the highlighted row. -1 matches no position, so no row is highlighted until
     * upDataTextColor is called.
     */
    private int selectState = -1;
    private int flag;

    public SelectDateListViewAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
        mInflater = LayoutInflater.from(context);
        SelectDateHelper helper = new SelectDateHelper();
        // The items are produced once here, and nothing in this class replaces them later.
        arrayList = helper.initDatas(flag);
    }

    /**
     * Passing -1 or a position past the end clears the highlight, since no row position will equal
     * it.
     */
    public void upDataTextColor(int positon) {
        selectState = positon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_item_selectdate, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_item_select_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With flag 6 every row shows its nearTime text. Otherwise, a row that has both year and
        // month shows them as Y年M月, and falls back to nearTime when either is null or empty.
        if (flag == 6) {
            holder.mTextView.setText(arrayList.get(position).getNearTime());
        } else {
            if (!TextUtils.isEmpty(arrayList.get(position).getYear()) && !TextUtils.isEmpty
                    (arrayList.get(position).getMonth())) {
                holder.mTextView.setText(arrayList.get(position).getYear() + "年" +
                        arrayList.get(position).getMonth() + "月");
            } else {
                holder.mTextView.setText(arrayList.get(position).getNearTime());
            }
        }

        // The color is set on every bind, not only for new rows, because a recycled view would
        // otherwise keep the previous row's color.
        if (selectState == position) {
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.blue_button_can_click_djs));
        } else {
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView mTextView;
    }

}
