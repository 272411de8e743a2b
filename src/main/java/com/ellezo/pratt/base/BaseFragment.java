package com.ellezo.pratt.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;

/**
 * Base of the app's fragments. onCreateView inflates getContentViewId() into mRootView and then
 * calls initAllMembersView, so subclasses find their views there. Implements BaseView like
 * BaseActivity: a loading dialog and the states of the SimpleMultiStateView registered with
 * initStateView; a tap on the failed or no-network view calls onRetry().
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /** The host activity. */
    protected Context mContext;

    /** The inflated getContentViewId() layout. */
    protected View mRootView;

    private Dialog mLoadingDialog;
    private SimpleMultiStateView mStateView;

    /** The layout of this fragment. */
    public abstract int getContentViewId();

    /** Finds the views in mRootView and sets up the fragment. */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(getContentViewId(), container, false);
        initAllMembersView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroy() {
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
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogHelper.getLoadingDialog(getActivity());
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
        if (mContext != null) {
            ToastUtils.showLong(mContext, msg);
        }
    }
}
