/*
 * Runs phone registration step by step: check the inputs, check whether the phone is already
 * registered, verify the invitation code, request an SMS code, then register with that code. The
 * SMS request stores the key from its response in mKey, and register sends it back with the code,
 * so a successful getSmsCode must come before register can carry a key. Two timers run here.
 * mCountDownImp counts down on the view's validate text and reports through updateUi.
 * SmsSendHelper keeps its own timer for the code dialog, whose buttons call back into onSure and
 * onGetSmsCode. Results are reported to SensorsPresenter.
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.common.CountDownImp;
import com.ellezo.pratt.home.CheckInvitationCodeRsp;
import com.ellezo.pratt.login.model.CheckInvitationCodeReqData;
import com.ellezo.pratt.login.model.CheckMobileReqData;
import com.ellezo.pratt.login.model.CheckMobileRsp;
import com.ellezo.pratt.login.model.RegisterReqData;
import com.ellezo.pratt.login.model.SmsReqData;
import com.ellezo.pratt.login.model.SmsRsp;
import com.ellezo.pratt.login.model.SmsVerifiCodeModel;
import com.ellezo.pratt.login.view.RegisterView;
import com.ellezo.pratt.product.present.SmsSendHelper;
import com.ellezo.pratt.sensorscol.SensorsPresenter;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;

public class RegisterPresenter extends BasePresenter<RegisterView> implements SmsSendHelper.OnDialogButtonClickListener, CountDownImp.CountDownTimeItf {

    private Context mContext;
    private RegisterView mRegisterView;
    private SmsVerifiCodeModel model;
    /**
     * Key returned with the SMS code. It stays null until a code request succeeds, and each later
     * success overwrites it; isEmptyCode refuses to go on while it is empty.
     */
    private String mKey;
    //sms send helper
    private SmsSendHelper sendHelper;

    /**
     * Drives the countdown on the view's validate text. It is separate from the dialog timer
     * inside sendHelper.
     */
    private final CountDownImp mCountDownImp;

    public RegisterPresenter(Context context, RegisterView registerView) {
        this.mContext = context;
        this.mRegisterView = registerView;

        model = new SmsVerifiCodeModel();

        //count down timer
        mCountDownImp = new CountDownImp();
        mCountDownImp.setCountDownTimeItf(this);

        //sms send helper
        sendHelper = new SmsSendHelper(mContext);
        sendHelper.setListener(this);
    }

    /**
     * get phone vilidate  code
     */
    public void getSmsCode() {
        BaseReq req = new BaseReq();
        SmsReqData data = new SmsReqData();
        data.setMobile(mRegisterView.getPhoneNum());
        data.setType(1); //sms type 1, register
        data.setGraphValidationCode(mRegisterView.getGraphValidationCode());
        // The image-code key comes from the view's random number, not from mKey, which holds the
        // SMS key.
        data.setKey(mRegisterView.getRandomNum());
        req.setBody(data);

        model.getMessageData(req, new AbsCallBack() {
            @Override
            protected void onSuccess(Object obj) {
                SmsRsp smsRsp = (SmsRsp) obj;
                SmsRsp.SmsRspData data = smsRsp.getData();
                // A success without data leaves mKey and the view untouched and sends no analytics
                // event.
                if (data == null) {
                    return;
                }
                SensorsPresenter.sendMsgToSensorsGetVerifyCode(true, "", 1);
                //save the key
                mKey = data.getKey();
                mRegisterView.onSuccessCheckImageCode();
            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);

                BaseRsp rsp = (BaseRsp) o;
                SensorsPresenter.sendMsgToSensorsGetVerifyCode(false, rsp.getMsg(), 1);
                // Both failure paths stop the countdown started by startTimer. Only the
                // server-side error is reported to analytics, with its message.
                stopTimer();
            }

            @Override
            public void onErrors(Throwable e) {
                stopTimer();
            }
        });
    }

    /**
     * show the phone code dialog
     */
    public void showSmsDialog() {
        sendHelper.showSmsDialog();
        // The dialog text is a fixed prompt followed by the phone number masked by
        // HideFigrueUtils. It is set after the dialog is shown.
        sendHelper.setDialogContent("短信验证码已发送到" + HideFigrueUtils.hidePhoneNum(mRegisterView.getPhoneNum()));
    }

    /**
     * to register with sms code
     */
    public void register(String smsCode) {
        // Sends mobile, password and invitation code from the view, plus the dialog's code and the
        // stored mKey, which is still null if no SMS request has succeeded. registerType is fixed
        // at 2, and the channel comes from getChannelName.
        BaseReq req = new BaseReq();
        RegisterReqData data = new RegisterReqData();
        data.setMobile(mRegisterView.getPhoneNum());
        data.setPassword(mRegisterView.getPwd());
        data.setInvitationCode(mRegisterView.getInvitationCode());
        data.setMsgCode(smsCode);
        data.setMsgKey(mKey);
        data.setRegisterType(2);
        data.setRegisterChannel(getChannelName());
        req.setBody(data);

        model.register(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mRegisterView.showLoading();
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }
                // On success the code dialog is closed and its timer stopped before analytics and
                // the view are told.
                sendHelper.disMiss();
                sendHelper.stopTimer();
                SensorsPresenter.sendMsgToSensorsRegister(true, "注册成功");
                mRegisterView.onRegisterSuccess();
            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
                BaseRsp registerRsp = (BaseRsp) o;
                // A server rejection is reported to analytics with the server message, on top of
                // the base-class handling.
                SensorsPresenter.sendMsgToSensorsRegister(false, registerRsp.getMsg());
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }
            }
        });
    }

    /**
     * Checks whether the phone is free. A plain success means it is not registered yet. An error
     * response with code "1013" passes the full response to onCheckMobileRegistered, and other
     * codes get only the base-class handling.
     */
    public void checkMobile() {
        BaseReq req = new BaseReq();
        CheckMobileReqData data = new CheckMobileReqData();
        data.setMobile(mRegisterView.getPhoneNum());
        req.setBody(data);

        model.checkMobile(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mRegisterView.showLoading();
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }

                mRegisterView.onCheckMobileNoRegister();
            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
                CheckMobileRsp rsp = (CheckMobileRsp) o;
                if ("1013".equals(rsp.getCode())) {
                    mRegisterView.onCheckMobileRegistered(rsp);
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }
            }
        });
    }

    /**
     * check the input invitation code
     */
    public void checkInvitationCode() {
        BaseReq req = new BaseReq();
        CheckInvitationCodeReqData data = new CheckInvitationCodeReqData();
        data.setCode(mRegisterView.getInvitationCode());
        req.setBody(data);

        model.checkInvitationCode(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mRegisterView.showLoading();
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }

                // The response data is forwarded as is. A rejected code gets only the base
                // error-response handling, since no override exists here.
                CheckInvitationCodeRsp rsp = (CheckInvitationCodeRsp) obj;
                mRegisterView.onSuccessCheckInvitationCode(rsp.getData());
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mRegisterView.hideLoading();
                }
            }
        });
    }

    /**
     * check all inputs is empty or not
     *
     * @return if all inputs is valid , return true;
     */
    public boolean isEmpty() {
        // Checks run in this order: phone, password present, length, VerifyUtil.isPwd, invitation
        // code, agreement checkbox. They stop at the first failure and show its toast. Example:
        // valid phone, a password passing isPwd and an empty invitation code give the
        // invitation_code_not_null toast and false.
        if (!checkPhoneEmpty()) {
            return false;
        }

        if (TextUtils.isEmpty(mRegisterView.getPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_not_null));
            return false;
        }
        // The length check runs before isPwd, so a short password gets pwd_format without reaching
        // VerifyUtil; both failures show the same message.
        if (mRegisterView.getPwd().length() < 6) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_format));
            return false;
        }

        if (!VerifyUtil.isPwd(mRegisterView.getPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_format));
            return false;
        }

        if (TextUtils.isEmpty(mRegisterView.getInvitationCode())) {
            ToastUtils.showLong(mContext, getString(R.string.invitation_code_not_null));
            return false;
        }
        // The agreement check runs last, so its toast appears only when every field is valid;
        // getChecBox must return a checkbox, not null.
        if (!mRegisterView.getChecBox().isChecked()) {
            ToastUtils.showLong(mContext, "请勾选协议文件");
            return false;
        }
        return true;
    }

    public boolean checkPhoneEmpty() {
        if (TextUtils.isEmpty(mRegisterView.getPhoneNum())) {
            // The phone checks here use short toasts, unlike the long toasts of the other checks.
            ToastUtils.showShort(mContext, getString(R.string.phone_not_null));
            return false;
        }

        if (!VerifyUtil.isPhone(mRegisterView.getPhoneNum())) {
            ToastUtils.showShort(mContext, getString(R.string.phone_format));
            return false;
        }
        return true;
    }

    public boolean isEmptyCode() {
        // Requires both a typed SMS code and a stored mKey. If a code is typed but no SMS request
        // has succeeded, the user is told to request a code again.
        if (TextUtils.isEmpty(mRegisterView.getPhoneValidateCode())) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.validate_not_null));
            return false;
        }
        if (TextUtils.isEmpty(mKey)) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.get_valid_code_again));
            return false;
        }
        return true;
    }

    public String getString(int des) {
        return mContext.getString(des);
    }

    @Override
    public void onSure(String smsCode) {
        // Dialog callback from SmsSendHelper; the entered code goes straight into register without
        // isEmptyCode.
        register(smsCode);
    }

    @Override
    public void onGetSmsCode() {
        // A resend from the dialog reuses getSmsCode, which again reads phone, image code and
        // random number from the view.
        getSmsCode();
    }

    /**
     * stop the count down  timer
     */
    public void stopTimers() {
        // Stops only the dialog timer in sendHelper, then calls its setHandler; the view countdown
        // is stopped by stopTimer instead.
        sendHelper.stopTimer();
        sendHelper.setHandler();
    }

    /**
     * start to count down
     */
    public void startTimer() {
        // The validate text turns gray when counting starts. updateUi restores the clickable color
        // only when clickAble is true.
        mRegisterView.getValidateView().setTextColor(mContext.getResources().getColor(R.color.gray_text));
        mCountDownImp.startTimer();
    }

    public void setHandler() {
        mCountDownImp.setHandler();
    }

    /**
     * stop to count down
     */
    public void stopTimer() {
        mCountDownImp.stopTimer();
    }

    /**
     * update the text and the textview is or not enable
     *
     * @param time      now to count down
     * @param clickAble the txt is ok to click
     */
    @Override
    public void updateUi(String time, boolean clickAble) {
        if (clickAble) {
            // No color is set while not clickable, so the gray from startTimer stays for the whole
            // countdown.
            mRegisterView.getValidateView().setTextColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));
        }
        mRegisterView.getValidateView().setText(time);
        mRegisterView.getValidateView().setClickable(clickAble);
    }


    //get the register channel from the UMENG_CHANNEL meta-data
    public String getChannelName() {
        // Returns null when the package manager, application info or meta-data bundle is missing,
        // or when the lookup throws; the exception is only printed.
        String channelName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }
}
