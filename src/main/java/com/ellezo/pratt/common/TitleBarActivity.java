/*
 * Gives each screen a title bar stacked above its own content. Both setContentView forms end in
 * the View form. That form empties the decor view's first child, adds a new TitleView with a fixed
 * height from dimen50, then adds the screen's view. It finally calls setTitle so the subclass can
 * configure the bar. The helper methods use mTitleView, which stays null until setContentView
 * runs.
 */
package com.ellezo.pratt.common;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;

public abstract class TitleBarActivity extends BaseActivity {

    public TitleView mTitleView;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // 自定义根布局
        LinearLayout root = (LinearLayout) ((FrameLayout) getWindow().getDecorView()).getChildAt(0);
        // Inflating against the root gives the view LinearLayout parameters without attaching it;
        // the View form attaches it.
        View view = getLayoutInflater().inflate(layoutResID, root, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // Assumes the decor view is a FrameLayout whose first child is a LinearLayout; either cast
        // fails otherwise.
        ViewGroup viewGroup = (LinearLayout) ((FrameLayout) getWindow().getDecorView()).getChildAt(0);
        viewGroup.removeAllViews();
        mTitleView = new TitleView(this);
        mTitleView.setLayoutParams(generateTitleViewParams());
        viewGroup.addView(mTitleView);
        viewGroup.addView(view);
        setTitle(mTitleView);
    }

    @NonNull
    protected LinearLayout.LayoutParams generateTitleViewParams() {
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.dimen50);
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
    }

    protected abstract void setTitle(TitleView titleView);

    /**
     * 获取titleview
     */
    protected TitleView getTitleView() {
        return mTitleView;
    }

    /**
     * 设置父容器的颜色
     *
     * @param groudColor
     */
    protected void setTitleViewBackgroundColor(int groudColor) {
        mTitleView.setParentBgColor(groudColor);
    }

    protected void setTitleTextColor(String text, int resId) {
        mTitleView.setActivityTitle(text, resId);
    }

    protected void setTitleViewBackgroundResource(int drawResId) {
        mTitleView.setBackgroundResource(drawResId);
    }
}
