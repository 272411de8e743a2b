package com.ellezo.pratt.home.view;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Hot-image pager of the news page for two or more items. The count is effectively endless so the
 * pager can keep sliding in one direction; page p shows the hot image of item p % size.
 */
class NewsFlashHeaderImgAdapter extends PagerAdapter {
    private final ArrayList<NewsFlashRsp.NewsFlashRspData> mList = new ArrayList<>();

    public NewsFlashHeaderImgAdapter() {
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = View.inflate(MyApplication.getInstance(), R.layout.item_home_page_header_img, null);
        SimpleDraweeView sdv_item_head = (SimpleDraweeView) rootView.findViewById(R.id.sdv_item_head);
        NewsFlashRsp.NewsFlashRspData item = mList.get(position % mList.size());
        if (item != null && !TextUtils.isEmpty(item.getHotUrl())) {
            sdv_item_head.setImageURI(Uri.parse(item.getHotUrl()));
        }
        container.addView(rootView);
        return rootView;
    }

    /**
     * Replaces the items and refreshes the pager.
     */
    public void replaceAll(ArrayList<NewsFlashRsp.NewsFlashRspData> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
