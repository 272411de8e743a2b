/*
 * Handles password recovery and password change. findLoginPwd sends an SMS code, key, phone and
 * new password from the view; modifyLoginPwd sends the old and new passwords; both go through
 * ResetPwdModel. On success each shows a long toast and calls its own view callback. isEmpty and
 * isEmptys check the fields beforehand and show a toast for the first failing check.
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.ModifyLoginPwdReqData;
import com.ellezo.pratt.login.model.ResetPwdModel;
import com.ellezo.pratt.login.model.SetLoginPwdReqData;
import com.ellezo.pratt.login.view.ResetPwdView;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {

    private Context mContext;
    private ResetPwdView mView;

    private final ResetPwdModel mModel;

    public ResetPwdPresenter(Context context, ResetPwdView view) {
        this.mContext = context;
        this.mView = view;

        this.mModel = new ResetPwdModel();
    }

    public void findLoginPwd() {
        BaseReq req = new BaseReq();
        SetLoginPwdReqData data = new SetLoginPwdReqData();
        data.setCode(mView.getSmsCode());
        // The key comes from the view, so the screen must keep the one returned by its own SMS
        // request.
        data.setKey(mView.getKey());
        data.setMobile(mView.getPhoneNum());
        data.setNewPwd(mView.getNewPwd());
        req.setBody(data);

        mModel.findLoginPwd(req, new AbsCallBack() {
            @Override
            protected void onSuccess(Object obj) {
                ToastUtils.showLong(mContext, "密码设置成功");
                mView.onSuccessFindPwd();
            }

            @Override
            public void onErrors(Throwable e) {

            }
        });
    }

    public void modifyLoginPwd() {
        BaseReq req = new BaseReq();
        ModifyLoginPwdReqData data = new ModifyLoginPwdReqData();
        data.setNewPwd(mView.getNewPwd());
        data.setOldPwd(mView.getOldPwd());
        req.setBody(data);

        mModel.modifyLoginPwd(req, new AbsCallBack() {
            @Override
            protected void onSuccess(Object obj) {
                ToastUtils.showLong(mContext, "密码设置成功");
                mView.onSuccessModifyPwd();
            }

            @Override
            public void onErrors(Throwable e) {

            }
        });
    }


    public boolean isEmpty() {
        // The new password must be non-empty, at least six characters long and accepted by
        // VerifyUtil.isPwd. Length is checked first, and both later failures share the pwd_format
        // message.
        if (TextUtils.isEmpty(mView.getNewPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_not_null));
            return false;
        }
        if (mView.getNewPwd().length() < 6) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_format));
            return false;
        }
        if (!VerifyUtil.isPwd(mView.getNewPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_format));
            return false;
        }
        return true;
    }

    public boolean isEmptys() {
        // Used for the change-password form. The old password is only checked for presence, then
        // the new one goes through isEmpty. Example: an empty old password gives the old_pwd toast
        // and false before the new password is looked at.
        if (TextUtils.isEmpty(mView.getOldPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.old_pwd));
            return false;
        }
        if (!isEmpty()) {
            return false;
        }
        return true;
    }

    public String getString(int des) {
        return mContext.getString(des);
    }
}
