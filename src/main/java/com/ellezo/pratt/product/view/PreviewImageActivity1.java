/*
 * Previews one image in a swipeable pager of zoomable views. The setup chain is onCreate, findID,
 * initListener, then initObject. initObject wraps the "imgUrl" intent extra in a one-element list,
 * gives it to the inner adapter, and attaches the adapter only when the extra is non-empty. The
 * adapter reads and writes the outer ImgList and creates a new PhotoDraweeView for each page.
 * Tapping the close view finishes the activity.
 */
package com.ellezo.pratt.product.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseImageActivity;
import com.ellezo.pratt.home.view.IndicatorRadioGroup;
import com.ellezo.pratt.photodraweeview.PhotoDraweeView;
import com.ellezo.pratt.product.model.PdfViewRsp;
import com.ellezo.pratt.widget.HackyViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 预览大图
 */
public class PreviewImageActivity1 extends BaseImageActivity implements View.OnClickListener {
    /**
     * Shared by the activity and its inner adapter. It is created at declaration, so it is never
     * null.
     */
    private ArrayList<PdfViewRsp.PdfViewRspData> ImgList = new ArrayList<>();
    private HackyViewPager mViewpager;
    private SamplePagerAdapter pagerAdapter;
    private IndicatorRadioGroup mIndicator;
    private ImageView mCancle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browseimage);

        findID();
    }

    /**
     * 初始化页面id
     */
    public void findID() {
        mViewpager = (HackyViewPager) findViewById(R.id.bi_viewpager);
        mIndicator = (IndicatorRadioGroup) findViewById(R.id.rg_indicator);
        mCancle = (ImageView) findViewById(R.id.cancle);
        initListener();
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        mCancle.setOnClickListener(this);

        initObject();
    }

    private void initObject() {
        pagerAdapter = new SamplePagerAdapter();
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // With an empty or missing extra no adapter is attached, so the pager stays blank while
        // the close button still works.
        if(!TextUtils.isEmpty(imgUrl)) {
            ArrayList<PdfViewRsp.PdfViewRspData> arrayList = new ArrayList<>();
            PdfViewRsp.PdfViewRspData pdfViewRspData = new PdfViewRsp.PdfViewRspData();
            pdfViewRspData.setImgUrl(imgUrl);
            arrayList.add(pdfViewRspData);
            // The list is filled before setAdapter, so the pager's first getCount already returns
            // 1 and no notifyDataSetChanged call is needed.
            pagerAdapter.replaceAll(arrayList);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns the list size, or 0 when the list is null or empty.
            if (ImgList == null || ImgList.size() == 0) {
                return 0;
            } else {
                return ImgList.size();
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A fresh view is built for every page and removed again in destroyItem; no views are
            // reused.
            PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            String imgurl = null;
            // A null URL leaves the page as an empty zoom view rather than failing.
            if (ImgList.get(position).getImgUrl() != null) {
                imgurl = ImgList.get(position).getImgUrl();
            }
            if (imgurl != null) {
                photoView.setPhotoUri(Uri.parse(imgurl));
            }

            // PagerAdapter requires the page to be added to the container, and the returned view
            // is the key that isViewFromObject later compares.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        /**
         * Copies the elements into ImgList instead of keeping the caller's list, and a null or
         * empty argument just empties it. It does not notify the pager, so any later change needs
         * notifyDataSetChanged.
         */
        public void replaceAll(ArrayList<PdfViewRsp.PdfViewRspData> list) {
            ImgList.clear();
            if (list != null && list.size() > 0) {
                ImgList.addAll(list);
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity comparison is enough.
            return view == object;
        }
    }
}
