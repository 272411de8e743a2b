/*
 * Shows one image full screen in a zoomable, region-decoding view. onCreate calls findID, which
 * calls initListener, which calls initObject, so the views are bound before the download starts.
 * initObject downloads the file named by the "imgUrl" intent extra through Glide and reads only
 * its pixel size. From that size it picks a start-at-top mode for tall images and a default mode
 * for the rest. Tapping the close view finishes the activity.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 预览大图
 */
public class PreviewBigImageActivity extends BaseImageActivity implements View.OnClickListener {

    private String imgUrl;
    private ImageView mCancle;
    private SubsamplingScaleImageView photoview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browseimage_big1);

        findID();
    }

    /**
     * 初始化页面id
     */
    public void findID() {
        mCancle = (ImageView) findViewById(R.id.cancle);
        photoview = (SubsamplingScaleImageView) findViewById(R.id.pv_photoview);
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
        imgUrl = getIntent().getStringExtra("imgUrl");
        // downloadOnly hands back the cached file rather than a bitmap, so the scale view can
        // decode the image in regions itself.
        Glide.with(this).load(Uri.parse(imgUrl)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and fills only
                // outWidth and outHeight.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                int sWidth = options.outWidth;
                int sHeight = options.outHeight;
                WindowManager  wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                // 长图从顶部开始显示，其余图片按默认方式显示
                if(sHeight >= height &&  sHeight/sWidth >= 3) {
                    photoview.setMinimumScaleType(2);
                    // The explicit start state fixes scale 1 with its center at the origin, so the
                    // image opens at its top edge.
                    photoview.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1, new PointF(0, 0), 0));

                }else {
                    photoview.setMinimumScaleType(3);
                    photoview.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    photoview.setDoubleTapZoomStyle(3);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Closing is the only action, and it is tracked after finish.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
