/*
 * RecyclerView adapter that shows one icon per news-flash category and reports taps by position to
 * an OnItemClickListener. replaceAll refills introduceList in place and rebinds every item. Each
 * bind sets the icon from the category URL and installs a fresh click listener that also reports
 * to Sensors Data tracking.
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
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

class NewsFlashRecycleViewAdapter extends RecyclerView.Adapter<NewsFlashRecycleViewAdapter.ViewHolder> {

    /**
     * Package-private and refilled in place by replaceAll, so the reference stays the same.
     */
    ArrayList<NewsFlashRsp.NewsFlashRspData> introduceList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;


    @Override
    public NewsFlashRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is
        // passed only for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_flash_recyclerview_item, parent, false);
        ViewHolder holde = new ViewHolder(view);
        return holde;
    }

    @Override
    public void onBindViewHolder(NewsFlashRecycleViewAdapter.ViewHolder holder, final int position) {
        NewsFlashRsp.NewsFlashRspData newsFlashRspData =introduceList.get(position);
        // An empty category URL sets a null Uri, so a reused item drops the previous icon.
        if (!TextUtils.isEmpty(newsFlashRspData.getCategoryUrl())){
            holder.mIcon.setImageURI(Uri.parse(newsFlashRspData.getCategoryUrl()));
        } else {
            holder.mIcon.setImageURI((Uri) null);
        }

        // The position is captured at bind time. It stays correct only because replaceAll triggers
        // a full rebind, while a partial change notification would leave stale positions in older
        // listeners.
        holder.mParentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void replaceAll(List<NewsFlashRsp.NewsFlashRspData> list) {
        introduceList.clear();
        if (list != null && list.size() > 0) {
            introduceList.addAll(list);
        }
        // Rebinds every item, which refreshes the positions captured by the click listeners.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return introduceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mParentRl;
        public TextView lable;
        public SimpleDraweeView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            lable = (TextView) itemView.findViewById(R.id.tv_news_flash);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_news_flash);
            mParentRl = (RelativeLayout) itemView.findViewById(R.id.rl_parent_news_flash);
        }
    }

    /**
     * The listener is read at click time, so setting it after items are bound still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
