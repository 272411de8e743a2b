/*
 * Adapter for a one-page pager that shows a single header image taken from the first RecordList it
 * is given. instantiateItem inflates the page and keeps its image view, so setUrl can later swap
 * the picture on the live page; if the page is not built yet, the stored record is applied when it
 * is.
 */
package com.ellezo.pratt.home.view;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

class HeaderImgOldAdapter extends PagerAdapter {
    /**
     * Image view of the most recently inflated page, which setUrl updates in place.
     */
    private SimpleDraweeView sdv_item_head;
    private HomeIntroduceRsp.RecordList newFunction;

    public HeaderImgOldAdapter() {
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_home_page_header_img, null);
        sdv_item_head = view.findViewById(R.id.sdv_item_head);
        container.addView(view, 0);
        if (newFunction != null && !TextUtils.isEmpty(newFunction.getPicUrl()))
            sdv_item_head.setImageURI(Uri.parse(newFunction.getPicUrl()));
        return view;
    }

    public void setUrl(ArrayList<HomeIntroduceRsp.RecordList> list) {
        // Only the first list element is used; a null element or an empty picture URL leaves the
        // current image in place.
        newFunction = list.get(0);
        if (sdv_item_head != null && newFunction != null && !TextUtils.isEmpty(newFunction.getPicUrl()))
            sdv_item_head.setImageURI(Uri.parse(newFunction.getPicUrl()));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
