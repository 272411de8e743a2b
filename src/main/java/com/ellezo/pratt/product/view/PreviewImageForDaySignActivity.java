/*
 * Pages through daily signature images that the presenter loads, showing the selected page's date
 * and sharing its picture. initObject attaches an empty adapter and asks the presenter for data.
 * onSuccessGetDailySignature fills ImgList and notifies the pager. The current picture URL and
 * second date are kept in fields: they are set from item 0 on load and from each selected page
 * afterwards, and the share click reads them. EventBus registration in onCreate is paired with
 * unregistering and detaching the presenter in onDestroy.
 */
package com.ellezo.pratt.product.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.event.DaySignShareEvent;
import com.ellezo.pratt.home.view.IndicatorRadioGroup;
import com.ellezo.pratt.photodraweeview.PhotoDraweeView;
import com.ellezo.pratt.product.model.DailySignatureToAppRsp;
import com.ellezo.pratt.product.present.PreviewImageForSignPresenter;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.ShareHelper;
import com.ellezo.pratt.widget.HackyViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 每日签名的预览页面
 */
public class PreviewImageForDaySignActivity extends BaseActivity implements View.OnClickListener, IPreviewImageForSignView {
    /**
     * Backs both the adapter's pages and the page-change listener, so both index the same records.
     */
    private ArrayList<DailySignatureToAppRsp.Signatures> ImgList = new ArrayList<>();
    private HackyViewPager mViewpager;
    private SamplePagerAdapter pagerAdapter;
    private IndicatorRadioGroup mIndicator;
    private ImageView left_iv;
    private LinearLayout ll;
    private TextView date_tv;
    private PreviewImageForSignPresenter presenter;
    /**
     * imgUrl and showDateSecond describe the page now shown; until the response sets them, a share
     * tap passes null.
     */
    private String showDate, imgUrl, showDateSecond;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browseimage_for_multy);

        initView();
        // Registers after the views exist and is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化页面id
     */
    public void initView() {
        mViewpager = (HackyViewPager) findViewById(R.id.bi_viewpager);
        mIndicator = (IndicatorRadioGroup) findViewById(R.id.rg_indicator);
        date_tv = (TextView) findViewById(R.id.date_tv);
        left_iv = (ImageView) findViewById(R.id.left_iv);
        ll = (LinearLayout) findViewById(R.id.right_iv_ll);
        initListener();
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        left_iv.setOnClickListener(this);
        //分享
        ll.setOnClickListener(this);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is a valid index because the pager's count is ImgList.size().
                String selectDate = ImgList.get(position).getShowDate();
                // Uses the same styling call as the load path, so the first page and swiped pages
                // look the same.
                SpannableString spannableString = FigureChangeUtils.changeTextColorAndSize(selectDate, 60, getResources().getColor(R.color.black_special), 0, 2);
                date_tv.setText(spannableString);
                // Keeps the share state in step with the visible page.
                showDateSecond = ImgList.get(position).getShowDateSecond();
                imgUrl = ImgList.get(position).getDailySignaturePicUrl();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initObject();
    }

    private void initObject() {
        // The adapter starts with an empty ImgList, so the pager shows nothing until
        // onSuccessGetDailySignature fills it.
        presenter = new PreviewImageForSignPresenter(this, this);
        presenter.getDailySignature();

        pagerAdapter = new SamplePagerAdapter();
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setCurrentItem(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv_ll:
                // Each tap both notifies the presenter with the current page's second date and
                // starts a share of the current picture URL.
                presenter.getIntegrationAfterShartDailySignature(showDateSecond);
                ShareHelper.getInstance(this).sharePicByImgUrl(this, imgUrl, 1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onSuccessGetDailySignature(DailySignatureToAppRsp.DailySignatureToAppRspData rspData) {
        ArrayList<DailySignatureToAppRsp.Signatures> rspDataList = rspData.getSignatures();
        // Item 0 is read only when the response holds at least one signature.
        if (rspDataList.size() > 0) {
            // Page 0 is shown without a selection change, so its date, URL and second date must be
            // set here rather than by the page listener.
            String date = rspData.getSignatures().get(0).getShowDate();
            imgUrl = rspData.getSignatures().get(0).getDailySignaturePicUrl();
            showDateSecond = rspData.getSignatures().get(0).getShowDateSecond();
            SpannableString spannableString = FigureChangeUtils.changeTextColorAndSize(date, 60, getResources().getColor(R.color.black_special), 0, 2);
            date_tv.setText(spannableString);
        }
        // Changing the adapter's data without calling notifyDataSetChanged makes ViewPager throw
        // IllegalStateException on its next layout, so the two calls must stay together.
        pagerAdapter.replaceAll(rspDataList);
        pagerAdapter.notifyDataSetChanged();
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
            // Each page gets its own zoom view, which destroyItem removes again.
            PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            String imgurl = null;
            if (ImgList.get(position).getDailySignaturePicUrl() != null) {
                imgurl = ImgList.get(position).getDailySignaturePicUrl();
            }
            if (imgurl != null) {
                photoView.setPhotoUri(Uri.parse(imgurl));
            }

            // The added view is also the key object, matched by identity in isViewFromObject.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        /**
         * Clears before copying, so an empty or null response leaves the pager with no pages.
         */
        public void replaceAll(ArrayList<DailySignatureToAppRsp.Signatures> list) {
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
            return view == object;
        }
    }

    //分享成功回调
    @Subscribe
    public void shareSuccess(DaySignShareEvent daySignShareEvent) {

    }

    /**
     * Undoes the registration from onCreate and detaches the presenter when the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }
}
