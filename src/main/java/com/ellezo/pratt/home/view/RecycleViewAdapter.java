/*
 * Feeds a RecyclerView with home introduction entries, each row showing a title, a description and
 * an image loaded from the entry's URL. replaceAll swaps the data and refreshes, and
 * onBindViewHolder fills a recycled ViewHolder. A click on the row's parent layout is passed, with
 * its position, to the listener from setOnItemClickListener and then reported to Sensors Data.
 */
package com.ellezo.pratt.home.view;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页介绍
 *
 */

class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
    /**
     * Row data, emptied and refilled in place by replaceAll.
     */
    ArrayList<HomeIntroduceRsp.RecordList> introduceList = new ArrayList<>();
    private RecycleViewAdapter.OnItemClickListener mOnItemClickListener;

    //接口回调
    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was last bound.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public RecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached (false), since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recyclerview_item, parent, false);
        RecycleViewAdapter.ViewHolder holder = new RecycleViewAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewAdapter.ViewHolder holder, final int position) {
        HomeIntroduceRsp.RecordList recordList = introduceList.get(position);
        holder.lable.setText(recordList.getTitle());
        holder.lableDes.setText(recordList.getDescription());
        // An empty URL clears the image, so a recycled view does not keep the previous row's
        // picture.
        if (!TextUtils.isEmpty(recordList.getPicUrl())) {
            holder.mIcon.setImageURI(Uri.parse(recordList.getPicUrl()));
        } else {
            holder.mIcon.setImageURI((Uri) null);
        }
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position. The field is read at click time and may be null, in which case the click is
        // only tracked.
        holder.mParentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
                // Tracking runs after the callback, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clears first, so null or an empty list empties the view; otherwise the elements are copied
     * in before notifyDataSetChanged redraws every row.
     */
    public void replaceAll(List<HomeIntroduceRsp.RecordList> list) {
        introduceList.clear();
        if (list != null && list.size() > 0) {
            introduceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return introduceList == null ? 0 : introduceList.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView lable;
        public TextView lableDes;
        public SimpleDraweeView mIcon;
        public RelativeLayout mParentRl;

        public ViewHolder(View itemView) {
            super(itemView);
            lable = (TextView) itemView.findViewById(R.id.lable);
            lableDes = (TextView) itemView.findViewById(R.id.lable_des);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            mParentRl = (RelativeLayout) itemView.findViewById(R.id.parent_rl);
        }
    }

    /**
     * Rows already bound read the field when clicked, so they pick up a listener set later.
     */
    public void setOnItemClickListener(RecycleViewAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
