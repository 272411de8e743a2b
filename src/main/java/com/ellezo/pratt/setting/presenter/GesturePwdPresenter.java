/*
 * Drives the gesture password screen through GesturePwdModel: setting a new gesture, validating
 * one, and updating it after the login password was checked. Each method packs either the gesture,
 * user type 1 and the device pseudo ID, or the login password, gesture and action type, into a
 * GesturePasswordReqData, sends it, and reports back to the view with the same gesture string it
 * was given. Server error code 1011 when setting and 1012 when validating go to
 * onErrorResponseForGusterPwd. Every callback uses mView, so it must be supplied through the
 * two-argument constructor.
 */
package com.ellezo.pratt.setting.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.login.model.GesturePasswordReqData;
import com.ellezo.pratt.setting.model.GesturePwdModel;
import com.ellezo.pratt.setting.view.IGesturePwView;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.PhoneUtils;

/**
 * 功能：手势密码页面
 * 描述:
 */

public class GesturePwdPresenter extends BasePresenter<IGesturePwView> {
    private IGesturePwView mView;
    private Context context;
    private GesturePwdModel model;

    /**
     * Builds only the model; mView stays null here and is set by the two-argument constructor,
     * which chains to this one.
     */
    public GesturePwdPresenter(Context context) {
        this.context = context;
        model = new GesturePwdModel();
    }
  public GesturePwdPresenter(Context context, IGesturePwView view) {
      this(context);
      mView = view;
  }
    /**
     * 设置手势密码
     *
     * @param gesturePwd
     */
    public void setGesturePassword(final String gesturePwd) {
        BaseReq baseReq = new BaseReq();
        GesturePasswordReqData gesturePasswordReqData = new GesturePasswordReqData();
        gesturePasswordReqData.setGesturePwd(gesturePwd);
        gesturePasswordReqData.setUserType(1);
        gesturePasswordReqData.setDeviceId(PhoneUtils.getUniquePsuedoID());
        baseReq.setBody(gesturePasswordReqData);
        model.setGesturePassword(baseReq, new AbsCallBack() {
            // super.onStartLoading is not called here, unlike in CheckPasswordPresenter.
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // onError is called whether or not the view is attached.
                mView.onError();
            }

            @Override
            protected void onSuccessErrorResponse(Object object) {
                super.onSuccessErrorResponse(object);
                // Casts the error payload to BaseRsp, so this hook expects the whole response
                // object here, not a message string.
                String code=((BaseRsp)object).getCode();
                // The literal is compared first, so a null code just falls through; any other code
                // gets nothing beyond the base handling.
                if("1011".equals(code)){
                    mView.onErrorResponseForGusterPwd();
                }
            }

            @Override
            protected void onSuccess(Object object) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }
                LogUtils.i("设置手势密码操作成功");
                // gesturePwd is final so the anonymous callback can hand the same string back to
                // the view.
                mView.onSuccessSePassword(gesturePwd);
            }
        });

    }

    /**
     * 验证手势密码
     *
     * @param gesturePwd
     */
    public void validateGesturePassword(final String gesturePwd) {
        BaseReq baseReq = new BaseReq();
        GesturePasswordReqData gesturePasswordReqData = new GesturePasswordReqData();
        gesturePasswordReqData.setGesturePwd(gesturePwd);
        gesturePasswordReqData.setUserType(1);
        gesturePasswordReqData.setDeviceId(PhoneUtils.getUniquePsuedoID());
        baseReq.setBody(gesturePasswordReqData);
        model.validateGesturePassword(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }
                mView.onError();
            }

            @Override
            public void onSuccessErrorResponse(Object object) {
                super.onSuccessErrorResponse(object);
                String code=((BaseRsp)object).getCode();
                // Validation checks 1012 instead of the 1011 used when setting, yet the view gets
                // the same callback for both.
                if("1012".equals(code)){
                    mView.onErrorResponseForGusterPwd();
                }
            }

            @Override
            protected void onSuccess(Object object) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }

                mView.onSuccessvalidate(gesturePwd);
            }
        });

    }

    /**
     * 更新手势密码（验证登录密码成功后）
     *
     * @param loginPwd
     */
    public void updateUserGesturePassword(String loginPwd, final String gusturepsw, final int actionType) {
        BaseReq baseReq = new BaseReq();
        GesturePasswordReqData gesturePasswordReqData = new GesturePasswordReqData();
        gesturePasswordReqData.setLoginPwd(loginPwd);
        // actionType comes from the caller and is echoed to the view on success;
        // CheckPasswordPresenter always sends 1 instead.
        gesturePasswordReqData.setActionType(actionType);
        gesturePasswordReqData.setGesturePwd(gusturepsw);
        gesturePasswordReqData.setDeviceId(PhoneUtils.getUniquePsuedoID());
        baseReq.setBody(gesturePasswordReqData);
        model.updateUserGesturePassword(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }
                mView.onError();
            }

            @Override
            protected void onSuccess(Object object) {

                if (isViewAttached()) {
                    mView.hideLoading();
                }

                // Echoes the gesture and action type captured when the request was built.
                mView.onSuccessupdate(gusturepsw, actionType);
            }
        });

    }


}
