/*
 * Pager adapter with a single fixed page that shows the hot image of a news-flash entry. The entry
 * may arrive before or after the page is built. setUrl stores the first entry and updates the
 * image at once if the page exists. instantiateItem applies any stored entry when it builds the
 * page.
 */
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

class NewsFlashHeaderImgOldAdapter extends PagerAdapter {
    /**
     * Holds the image view of the most recently built page, so setUrl can update it later.
     */
    private SimpleDraweeView sdv_item_head;
    private NewsFlashRsp.NewsFlashRspData newFunction;
    public NewsFlashHeaderImgOldAdapter() {
    }

    @Override
    public int getCount() {
        // Always one page, whatever data has been supplied.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {//ui界面的add 部分
        View rootView = View.inflate(MyApplication.getInstance(), R.layout.item_home_page_header_img, null);
        sdv_item_head = (SimpleDraweeView) rootView.findViewById(R.id.sdv_item_head);
        container.addView(rootView, 0);
        if (newFunction != null && !TextUtils.isEmpty(newFunction.getHotUrl()) ){
            sdv_item_head.setImageURI(Uri.parse(newFunction.getHotUrl()));
        }
        return rootView;
    }

    public void setUrl(ArrayList<NewsFlashRsp.NewsFlashRspData> newsFlashRspDatas) {
        // The caller must pass a non-empty list: only index 0 is read, and ArrayList.get(0) throws
        // on an empty list.
        newFunction = newsFlashRspDatas.get(0);
        if (sdv_item_head !=null && newFunction != null && !TextUtils.isEmpty(newFunction.getHotUrl()) ){
            sdv_item_head.setImageURI(Uri.parse(newFunction.getHotUrl()));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//view就是你滑动切换的那个界面，object则是instantiateItem()方法返回的对象
        return view == object;
    }
}
