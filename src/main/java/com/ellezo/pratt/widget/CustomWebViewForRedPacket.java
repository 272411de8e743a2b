/*
 * Works the same as CustomWebView, but uses the bar_bg1 progress drawable and turns off built-in
 * zoom. Loading, URL routing and script injection are all inherited unchanged.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ellezo.pratt.R;

//使用customwebview只用调用get loadurl就可
public class CustomWebViewForRedPacket extends CustomWebView {
	public CustomWebViewForRedPacket(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Runs after the parent constructor, so it overrides the bar_bg drawable and the zoom
		// setting that the parent set.
		progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bar_bg1));
        //关闭内置缩放控件
        getSettings().setBuiltInZoomControls(false);


    }
    public CustomWebViewForRedPacket(Context context) {
        this(context, null);
    }

    public CustomWebViewForRedPacket(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }



}
