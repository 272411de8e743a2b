/*
 * Binds news-flash categories into a RecyclerView grid. Each cell shows a category name and icon
 * and reports taps by adapter position to an OnItemContentClickListener. replaceAll swaps the
 * whole data set and forces a full rebind, and ServiceViewHolder looks up each cell's views once
 * when the cell is inflated. Every tap is also passed to the Sensors Data tracking helper after
 * the listener runs.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

class NewsFlashGridViewAdapter extends RecyclerView.Adapter<NewsFlashGridViewAdapter.ServiceViewHolder>{
    /**
     * Mutated only in place by replaceAll, so the reference never changes.
     */
    private ArrayList<NewsFlashRsp.NewsFlashRspData> mList = new ArrayList<>();
    private Context mContext;
    private OnItemContentClickListener mOnItemClickListener;
    private List<View> itemList = new ArrayList<>();

    public void setOnItemContentClickListener(OnItemContentClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public NewsFlashGridViewAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the cell the parent's layout
        // params, while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daysign_recyclerview_content_item, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, final int position) {
        NewsFlashRsp.NewsFlashRspData item = mList.get(position);
        holder.lable.setText(item.getCategoryName());
        // An empty category URL clears the icon, so a reused cell does not show the previous
        // category's image.
        if (!TextUtils.isEmpty(item.getCategoryUrl())){
            holder.mIcon.setImageURI(Uri.parse(item.getCategoryUrl()));
        } else {
            holder.mIcon.setImageURI((Uri) null);
        }
        // A new listener is installed on each bind and captures the position at bind time.
        // replaceAll rebinds every cell, so the captured positions stay in step with mList.
        holder.mParentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // With no listener set the tap is still tracked, just not reported.
                    mOnItemClickListener.onItemContentClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across replaceAll.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void replaceAll(List<NewsFlashRsp.NewsFlashRspData> list) {
        mList.clear();
        // A null or empty list leaves an empty grid, and the notify still runs.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mParentRl;

        public TextView lable;
        public SimpleDraweeView mIcon;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            lable = (TextView) itemView.findViewById(R.id.tv_main_content_desc);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_main_rv_content);
            mParentRl = (RelativeLayout) itemView.findViewById(R.id.rl_main_content_parent);
        }
    }

    public interface OnItemContentClickListener {
        void onItemContentClick(View view, int position);
    }
}
