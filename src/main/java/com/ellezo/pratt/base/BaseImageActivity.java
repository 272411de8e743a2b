/*
 * Base activity for full-screen image screens. onCreate removes the title bar and the status bar,
 * then records the screen size in pixels in Width and Height so subclasses can place the image.
 */
package com.ellezo.pratt.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellezo.pratt.product.model.PdfViewRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;

public class BaseImageActivity extends BaseActivity {

    private RelativeLayout MainView;
    protected ImageView showimg;
    public float Width, Height;
    private float img_w;
    private float img_h;
    private float x_img_w, y_img_h;

    private int statusBarHeight;

    private int titleBarHeight;

    protected ProductDetialRsp bdInfo;
    protected PdfViewRsp.PdfViewRspData imageInfo;

    protected float to_x = 0, to_y = 0;
    private float size;
    private float size_h;

    private float tx, ty;

    public View Barview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before a content view is set, so subclasses must call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width and Height hold the display size in pixels as floats, for example 1080 and 1920 on
        // such a screen.
        Width = dm.widthPixels;
        Height = dm.heightPixels;
    }

}
