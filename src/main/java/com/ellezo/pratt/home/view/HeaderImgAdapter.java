/*
 * Feeds a banner ViewPager from a list of records, repeating them so the pager can keep scrolling
 * onward. replaceAll swaps the records and notifies the pager. instantiateItem maps each page
 * position back to a record by remainder, inflates the header layout and hands the record's
 * picture URL to Fresco.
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

/**
 * Banner pager for two or more records. The count is effectively endless so the banner can keep
 * sliding in one direction; page p shows record p % size.
 */
class HeaderImgAdapter extends PagerAdapter {
    private final ArrayList<HomeIntroduceRsp.RecordList> mList = new ArrayList<>();

    public HeaderImgAdapter() {
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, which also keeps instantiateItem from taking a remainder
        // by zero; otherwise the count is the largest int.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_home_page_header_img, null);
        SimpleDraweeView sdv_item_head = view.findViewById(R.id.sdv_item_head);
        // Example: with 3 records, position 7 shows record 1 (7 % 3 = 1).
        HomeIntroduceRsp.RecordList record = mList.get(position % mList.size());
        // A null record or empty URL leaves the image unset instead of parsing a blank URI.
        if (record != null && !TextUtils.isEmpty(record.getPicUrl())) {
            sdv_item_head.setImageURI(Uri.parse(record.getPicUrl()));
        }
        container.addView(view);
        return view;
    }

    /**
     * Replaces the records and refreshes the pager.
     */
    public void replaceAll(ArrayList<HomeIntroduceRsp.RecordList> list) {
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
