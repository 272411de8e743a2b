package com.ellezo.pratt.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;

/**
 * Base of the app's activities. Implements BaseView: a modal loading dialog, and the page states
 * (content / loading / empty / failed / no network) of the SimpleMultiStateView registered with
 * initStateView. A tap on the failed or no-network view calls onRetry().
 */
public class BaseActivity extends FragmentActivity implements BaseView {

    public MyApplication instance = MyApplication.getInstance();

    private Dialog mLoadingDialog;
    private SimpleMultiStateView mStateView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Registers the view whose states the BaseView methods switch.
     */
    public void initStateView(SimpleMultiStateView stateView) {
        mStateView = stateView;
        if (mStateView == null) {
            return;
        }
        mStateView.setOnReloadListener(new SimpleMultiStateView.OnReloadListener() {
            @Override
            public void onReload() {
                onRetry();
            }
        });
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogHelper.getLoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showEmptyView(String text) {
        if (mStateView != null) {
            mStateView.showEmptyView(text);
        }
    }

    @Override
    public void showEmptyView() {
        if (mStateView != null) {
            mStateView.showEmptyView(null);
        }
    }

    @Override
    public void showFaildView() {
        if (mStateView != null) {
            mStateView.showErrorView();
        }
    }

    @Override
    public void showSuccessView() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    @Override
    public void showNoNetView() {
        if (mStateView != null) {
            mStateView.showNoNetView();
        }
    }

    @Override
    public void showLoadingView() {
        if (mStateView != null) {
            mStateView.showLoadingView();
        }
    }

    @Override
    public void showSmallEmptyView(String msg) {
        showEmptyView(msg);
    }

    /**
     * Called on a tap on the failed or no-network view; subclasses reload here.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showLong(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
