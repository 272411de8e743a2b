/*
 * Checks the trade password held by ResetDealPwdView. isEmpty returns true only for a non-empty
 * password of at least 6 characters; otherwise it shows the deal_pwd toast and returns false.
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.login.view.ResetDealPwdView;
import com.ellezo.pratt.utils.ToastUtils;

public class DealPwdPresenter extends BasePresenter<ResetDealPwdView> {

    private Context mContext;

    private ResetDealPwdView mView;

    public DealPwdPresenter(Context context, ResetDealPwdView view) {
        this.mContext = context;
        this.mView = view;
    }

    public boolean isEmpty() {
        if (TextUtils.isEmpty(mView.getDealPwd())) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.deal_pwd));
            return false;
        } else if(mView.getDealPwd().length() < 6){
            ToastUtils.showLong(mContext, mContext.getString(R.string.deal_pwd));
            return false;
        }
        return true;
    }

}
