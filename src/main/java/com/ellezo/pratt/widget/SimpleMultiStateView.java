package com.ellezo.pratt.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Container that wraps a page's content (its children in the layout) and switches between that
 * content and a loading, empty, failed or no-network view. In the failed and no-network states a
 * tap on the state view calls the OnReloadListener. The content is shown until another state is
 * requested.
 */
public class SimpleMultiStateView extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_EMPTY = "暂无数据";
    private static final String TEXT_FAIL = "加载失败，点击重试";
    private static final String TEXT_NO_NET = "网络连接失败，请检查网络后点击重试";

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private OnReloadListener onReloadListener;
    private boolean reloadable;

    public SimpleMultiStateView(Context context) {
        this(context, null);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setClickable(true);
        stateView.setVisibility(GONE);

        progressBar = new ProgressBar(context);
        stateView.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setTextColor(Color.parseColor("#999999"));
        stateText.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        stateText.setPadding(padding, padding, padding, padding);
        stateView.addView(stateText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadable && onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so it sits above the content.
        addStateViewIfNeeded();
    }

    /**
     * Called on a tap on the failed or no-network view.
     */
    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    /**
     * Shows the page content and hides any state view.
     */
    public void showContent() {
        stateView.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    public void showLoadingView() {
        showState(true, TEXT_LOADING, false);
    }

    /**
     * @param msg message to show; null or empty shows the default "暂无数据"
     */
    public void showEmptyView(String msg) {
        showState(false, TextUtils.isEmpty(msg) ? TEXT_EMPTY : msg, false);
    }

    public void showErrorView() {
        showState(false, TEXT_FAIL, true);
    }

    public void showNoNetView() {
        showState(false, TEXT_NO_NET, true);
    }

    private void showState(boolean loading, String text, boolean canReload) {
        addStateViewIfNeeded();
        reloadable = canReload;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(text);
        setContentVisibility(GONE);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visibility);
            }
        }
    }

    private void addStateViewIfNeeded() {
        if (stateView.getParent() == null) {
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
