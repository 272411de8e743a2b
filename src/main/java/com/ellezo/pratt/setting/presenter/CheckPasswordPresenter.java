/*
 * Drives the login-password check screen: each public method builds a GesturePasswordReqData,
 * wraps it in a BaseReq and passes it to GesturePwdModel with a callback that toggles the view's
 * loading state and reports the outcome. checkLoginPwd only verifies the password, while
 * updateUserGesturePassword sends the login password with action type 1 and this device's pseudo
 * ID. String error messages returned during the check are shown as a long toast.
 */
package com.ellezo.pratt.setting.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.GesturePasswordReqData;
import com.ellezo.pratt.setting.model.GesturePwdModel;
import com.ellezo.pratt.setting.view.ICheckPasswordView;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.ToastUtils;

/**
 * 功能：验证登录密码
 * 描述:
 */
public class CheckPasswordPresenter extends BasePresenter<ICheckPasswordView> {
    Context context;
    GesturePwdModel gusturePwdModel;
    /**
     * Held directly from the constructor; isViewAttached guards some calls on it but not all of
     * them.
     */
    ICheckPasswordView mICheckPasswordView;

    public CheckPasswordPresenter(Context context, ICheckPasswordView iCheckPasswordView) {
        this.context = context;
        gusturePwdModel = new GesturePwdModel();
        this.mICheckPasswordView = iCheckPasswordView;
    }


    /**
     * 验证登录密码
     *
     * @param loginPwd
     */
    public void checkLoginPwd(String loginPwd) {
        BaseReq req = new BaseReq();
        GesturePasswordReqData data = new GesturePasswordReqData();
        // The check puts the password in setPassword, while the update below uses setLoginPwd, so
        // the two requests fill different fields.
        data.setPassword(loginPwd);
        req.setBody(data);
        gusturePwdModel.checkLoginPwd(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mICheckPasswordView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                // On an error only the loading indicator is hidden; the view gets no other notice
                // in this flow.
                if (isViewAttached()) {
                    mICheckPasswordView.hideLoading();
                }

            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mICheckPasswordView.hideLoading();
                }
                // Called outside the isViewAttached check, so it reaches the stored view whether
                // or not it is attached.
                mICheckPasswordView.onSuccessCheckLoginPwd();
            }

            @Override
            protected void onSuccessErrorResponse(Object object) {
                super.onSuccessErrorResponse(object);
                // Only String payloads become a toast; any other error payload is left to the base
                // handling called above.
                if (object != null && object instanceof String) {
                    ToastUtils.showLong(context, (String) object);
                }

            }
        });
    }

    /**
     * 更新手势密码
     *
     * @param loginPwd
     */
    public void updateUserGesturePassword(String loginPwd) {
        BaseReq req = new BaseReq();
        GesturePasswordReqData data = new GesturePasswordReqData();
        data.setLoginPwd(loginPwd);
        // Action type is fixed at 1 here, whereas GesturePwdPresenter takes it as a parameter.
        data.setActionType(1);
        data.setDeviceId(PhoneUtils.getUniquePsuedoID());
        req.setBody(data);
        gusturePwdModel.updateUserGesturePassword(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mICheckPasswordView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mICheckPasswordView.hideLoading();
                }
                // Unlike checkLoginPwd, a failure here also calls onError on the view, outside the
                // attach check.
                mICheckPasswordView.onError();
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mICheckPasswordView.hideLoading();
                }

                mICheckPasswordView.onSuccessupdate();
            }
        });
    }
}
