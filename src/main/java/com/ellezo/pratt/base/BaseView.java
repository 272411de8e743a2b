package com.ellezo.pratt.base;

import android.content.Context;

/**
 * Interface definition View
 */
public interface BaseView {

    /**
     * Presenters hold implementations only weakly, so call these through getView after
     * isViewAttached returns true.
     */
    void showLoading();

    void hideLoading();

    /**
     * show empty View
     */
    void showEmptyView(String text);

    /**
     * show empty View
     */
    void showEmptyView();

    /**
     * 请求错误时调用
     */
    void showFaildView();

    /**
     * 加载数据
     */
    void showSuccessView();

    /**
     * 没有网络
     */
    void showNoNetView();

    void onRetry();

    /**
     * Show toast message
     *
     * @param msg 信息
     */
    void showToast(String msg);

    /**
     * Get Context
     * @return Context
     */
    Context getContext();
    void showLoadingView();
    void showSmallEmptyView(String msg);
}
