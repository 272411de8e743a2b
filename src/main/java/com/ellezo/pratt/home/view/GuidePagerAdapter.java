/*
 * Shows a fixed sequence of drawable resources as full-screen, centre-cropped pages in a
 * ViewPager. The constructor copies the ids once, so later additions or removals in the caller's
 * list do not reach the pager. Each page is an ImageView created when the pager asks for it and
 * removed again when the pager drops it.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Guide pages: one full-screen image per resource id, in list order.
 */
class GuidePagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<Integer> mImages = new ArrayList<>();

    public GuidePagerAdapter(Context context, ArrayList<Integer> images) {
        mContext = context;
        // A null list leaves the adapter with zero pages rather than failing.
        if (images != null) {
            mImages.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mImages.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
