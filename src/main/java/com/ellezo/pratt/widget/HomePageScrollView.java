/*
 * Reports an alpha value to a listener as the ScrollView scrolls. The value comes from the scroll
 * offset measured against the height of the first view inside the root child, and the first 45
 * pixels of scroll give 0.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class HomePageScrollView extends ScrollView {


    private OnAlphaChangeListener mAlphaListener;

    /**
     * Cached measured height of the first view. It stays 0 until that view is a RelativeLayout
     * with a non-zero measured height.
     */
    private int mHeight;

    public HomePageScrollView(Context context) {
        super(context);
    }

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 获取整个根布局
        ViewGroup root = (ViewGroup) getChildAt(0);
        // 获取根布局中第一个元素
        View child = root.getChildAt(0);

        // The first 45 pixels give nothing. At t = 30 the value is −15, so 0 is reported and the
        // method returns.
        int alpha = t - 45;

        if (alpha < 0) {
            // alpha为负数时表示应该最上面的工具栏是没有任何颜色
            if (mAlphaListener != null) {
                mAlphaListener.onAlphaChange(0);
            }
            return;
        }

        // Only a RelativeLayout first view drives the scale. For any other view, no callback is
        // made past 45 pixels.
        if (child instanceof RelativeLayout) {
            if (mHeight == 0) {
                // 获取根布局中第一个控件的高度
                mHeight = child.getMeasuredHeight();
            }

            // 计算应该的透明度
            if (mHeight != 0 && t <= mHeight) {
                // With mHeight 245 and t = 145, the scale is 100 / 200 = 0.5, and at t = mHeight
                // it reaches 1. Past mHeight no callback is made, so the last value reported stays
                // in effect. When mHeight is 45 or less, the scale is 1.
                float alphaScale = mHeight > 45 ? (float) alpha / (mHeight - 45) : 1f;
                // 回调
                if (mAlphaListener != null) {
                    mAlphaListener.onAlphaChange(alphaScale);
                }
            }
        }
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener l) {
        this.mAlphaListener = l;
    }

    /**
     * 回调接口
     */
    public interface OnAlphaChangeListener {
        /**
         * 透明度变化回调
         *
         * @param alpha 透明度
         */
        void onAlphaChange(float alpha);
    }


}
