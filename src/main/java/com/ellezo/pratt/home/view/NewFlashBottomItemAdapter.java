/*
 * Supplies the rows of a ListView of news-flash items, where each row shows a thumbnail and the
 * article name. replaceAll swaps the backing list and notifies the list view. getView reuses
 * recycled rows and gets their child views from a CommunityNoticeHolder kept in the row's tag, so
 * the lookups run once for each inflated row.
 */
package com.ellezo.pratt.home.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

class NewFlashBottomItemAdapter extends BaseAdapter {
    /**
     * Never null: replaceAll clears and refills this list in place instead of replacing it.
     */
    private List<NewsFlashRsp.NewsFlashRspData> mList = new ArrayList<>();

    public NewFlashBottomItemAdapter() {
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewsFlashRsp.NewsFlashRspData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever replaceAll reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsFlashRsp.NewsFlashRspData item = getItem(position);
        View view = null;
        // A new row is inflated only when the list view has no recycled row to hand back.
        if (convertView == null) {
            view = View.inflate(MyApplication.getInstance(), R.layout.item_news_flash_bottom, null);
        } else {
            view = convertView;
        }
        CommunityNoticeHolder holder = CommunityNoticeHolder.getHolder(view);
        // A missing or empty URL sets a null Uri, so a recycled row does not keep showing the
        // previous item's image.
        if (item != null && !TextUtils.isEmpty(item.getArticleMiniUrl())){
            holder.sdvImg.setImageURI(Uri.parse(item.getArticleMiniUrl()));
        } else {
            holder.sdvImg.setImageURI((Uri) null);
        }

        holder.mDes.setText(item.getArticleName());
        return view;
    }

    public void replaceAll(List<NewsFlashRsp.NewsFlashRspData> list) {
        mList.clear();
        // A null or empty list leaves the adapter empty, but the notify still runs so the view
        // clears its old rows.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class CommunityNoticeHolder {

        public TextView mDes;
        public SimpleDraweeView sdvImg;

        private CommunityNoticeHolder(TextView des, SimpleDraweeView sdvImg) {
            this.sdvImg = sdvImg;
            mDes = des;
        }

        /**
         * The first call on a freshly inflated row finds no tag, builds the holder and stores it.
         * Later calls on the same recycled row return that cached holder.
         */
        public static CommunityNoticeHolder getHolder(View v) {
            CommunityNoticeHolder holder = (CommunityNoticeHolder) v.getTag();
            if (holder == null) {
                holder = new CommunityNoticeHolder((TextView) v.findViewById(R.id.tv_news_flash_bottom_text),
                        (SimpleDraweeView) v.findViewById(R.id.sdv_news_flash_bottom_img));
                v.setTag(holder);
            }
            return holder;
        }
    }
}
