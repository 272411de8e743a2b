/*
 * Feeds the home page's middle RecyclerView section with introduction entries, each row showing
 * the entry title as its caption and an image loaded from its URL. replaceAll swaps the data and
 * refreshes, and onBindViewHolder fills a recycled row. A tap on the row's parent layout goes,
 * with its position, to the listener from setOnItemContentClickListener before being reported to
 * Sensors Data.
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
 * 首页新版中间介绍
 *
 */

class RecycleViewMiddleContentAdapter extends RecyclerView.Adapter<RecycleViewMiddleContentAdapter.ViewHolder> {
    /**
     * Row data, emptied and refilled by replaceAll.
     */
    ArrayList<HomeIntroduceRsp.RecordList> introduceList = new ArrayList<>();
    private RecycleViewMiddleContentAdapter.OnItemContentClickListener mOnItemClickListener;

    //接口回调
    public interface OnItemContentClickListener {
        /**
         * position is the one the row had when it was last bound.
         */
        void onItemContentClick(View view, int position);
    }

    @Override
    public RecycleViewMiddleContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recyclerview_content_item, parent, false);
        RecycleViewMiddleContentAdapter.ViewHolder holder = new RecycleViewMiddleContentAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewMiddleContentAdapter.ViewHolder holder, final int position) {
        // The red dot is hidden on every bind and nothing in this adapter shows it again, so every
        // row is bound with the dot gone.
        holder.mRedPoint.setVisibility(View.GONE);
        HomeIntroduceRsp.RecordList recordList = introduceList.get(position);
        // The entry's title goes into the view named lableDes; the description is not used in this
        // layout.
        holder.lableDes.setText(recordList.getTitle());
        // An empty URL clears whatever image the recycled view last had.
        if(!TextUtils.isEmpty(recordList.getPicUrl())){
            holder.mIcon.setImageURI(Uri.parse(recordList.getPicUrl()));
        } else {
            holder.mIcon.setImageURI((Uri) null);
        }
        // Registered again on each bind so the captured position matches the row's current data;
        // with no listener set, the tap is only tracked.
        holder.mParentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemContentClick(v, position);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Null or empty input leaves the adapter empty; otherwise the elements are copied in, and then
     * every row is redrawn.
     */
    public void replaceAll(List<HomeIntroduceRsp.RecordList> list){
        introduceList.clear();
        if(list != null && list.size() > 0){
            introduceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return introduceList == null ? 0 :introduceList.size();
    }
    /**
     * Finds the caption, image, parent layout and red dot once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView lableDes;
        public View mRedPoint;
        public SimpleDraweeView mIcon;
        public RelativeLayout mParentRl;
        public ViewHolder(View itemView) {
            super(itemView);
            lableDes = (TextView) itemView.findViewById(R.id.tv_main_content_desc);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_main_rv_content);
            mParentRl = (RelativeLayout) itemView.findViewById(R.id.rl_main_content_parent);
            mRedPoint = itemView.findViewById(R.id.v_main_content_red_point);
        }
    }
    /**
     * The field is read when a row is tapped, so rows bound earlier use whichever listener is
     * current at that moment.
     */
    public void setOnItemContentClickListener(RecycleViewMiddleContentAdapter.OnItemContentClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
