/*
 * Drives an SMS-code screen: it requests a code, shows where it was sent, validates input, submits
 * the entered code and runs the resend-button countdown. getMessageData saves the key from a
 * successful send in mKey, and commitMessageCode sends that key back with the typed code. A send
 * must therefore succeed before a submit, and isEmpty refuses while mKey is empty. The presenter
 * registers itself with its CountDownImp and receives countdown updates through updateUi, which
 * relabels and recolors the validate button. A failed send stops the countdown.
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.common.CountDownImp;
import com.ellezo.pratt.login.model.CommitSmsCodeRsp;
import com.ellezo.pratt.login.model.FinishRegisterData;
import com.ellezo.pratt.login.model.SmsReqData;
import com.ellezo.pratt.login.model.SmsRsp;
import com.ellezo.pratt.login.model.SmsVerifiCodeModel;
import com.ellezo.pratt.login.view.ICommonSmsCodeView;
import com.ellezo.pratt.sensorscol.SensorsPresenter;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;

public class CommonSmsCodePresenter extends BasePresenter<ICommonSmsCodeView> implements CountDownImp.CountDownTimeItf {

    private Context mContext;
    private ICommonSmsCodeView mView;
    private final SmsVerifiCodeModel mModel;
    private final CountDownImp mCountDownImp;
    /**
     * Key from the last successful send; it stays empty until then and is sent as-is by
     * commitMessageCode.
     */
    private String mKey = "";

    public CommonSmsCodePresenter(Context context, ICommonSmsCodeView view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new SmsVerifiCodeModel();
        this.mCountDownImp = new CountDownImp();
        mCountDownImp.setCountDownTimeItf(this);
    }

    /**
     * 获取短信验证码
     */
    public void getMessageData() {
        BaseReq registerRsp = new BaseReq();
        SmsReqData data = new SmsReqData();
        data.setUserType("1");
        data.setMobile(mView.getPhoneNum());
        data.setType(mView.getType());
        data.setGraphValidationCode(mView.getGraphValidationCode());
        // This request key comes from the view's getRandomNum. The server's reply key, kept in
        // mKey, is a separate value and is the one used at submit.
        data.setKey(mView.getRandomNum());
        registerRsp.setBody(data);
        mModel.getMessageData(registerRsp, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                // A network failure only stops the countdown; unlike the error-response and
                // success cases, no sensors event is sent.
                stopTimer();
            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
                BaseRsp baseRsp= (BaseRsp) o;
                // Reports the failed send with the server's message and the view's type, then
                // stops the countdown.
                SensorsPresenter.sendMsgToSensorsGetVerifyCode(false,baseRsp.getMsg(),mView.getType());
                stopTimer();
            }

            @Override
            protected void onSuccess(Object o) {
                SmsRsp.SmsRspData smsRspData = ((SmsRsp) o).getData();
                // Stored before the view is notified, so anything the view triggers from
                // onSuccessSendSms already sees the new key.
                mKey = smsRspData.getKey();
                mView.onSuccessSendSms(smsRspData);
                showMsg();
                SensorsPresenter.sendMsgToSensorsGetVerifyCode(true,"",mView.getType());
            }
        });
    }

    /**
     * 显示短信验证码的提示信息
     */
    public void showMsg() {
        mView.getShowMsg().setVisibility(View.VISIBLE);
        // The text shows the masked form from HideFigrueUtils, not the raw number the user typed.
        String formatPhone = HideFigrueUtils.hidePhoneNum(mView.getPhoneNum());
        mView.getShowMsg().setText("手机验证码已发送到" + formatPhone);
    }

    /**
     * 结束注册提交验证码
     */
    public void commitMessageCode() {
        BaseReq finishRegister = new BaseReq();
        FinishRegisterData data = new FinishRegisterData();
        data.setMobile(mView.getPhoneNum());
        data.setCode(mView.getPhoneValidateCode());
        // If no send has succeeded, mKey is still empty here; isEmpty rejects that case, so call
        // it before this.
        data.setKey(mKey);
        data.setType(mView.getType());
        finishRegister.setBody(data);
        mModel.getFinishRegisterData(finishRegister, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessCommitSms(((CommitSmsCodeRsp) o).getData());
            }
        });
    }

    /**
     * 校验是否为空
     */
    public boolean isEmpty() {
        // Returns true when the input is complete, despite its name. Checks run in order and stop
        // at the first failure, so only one toast shows. For example, with both the code and the
        // phone empty, the user sees only validate_not_null.
        if (TextUtils.isEmpty(mView.getPhoneValidateCode())) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.validate_not_null));
            return false;
        }
        // Phone format and image code are checked before mKey, so a missing key is reported only
        // when everything typed is valid.
        if (!isEmptyPhone())
            return false;
        else if (TextUtils.isEmpty(mKey)) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.get_valid_code_again));
            return false;
        }
        return true;
    }

    public boolean isEmptyPhone() {
        // Like isEmpty, returns true only when every check passes. The checks are a non-empty
        // phone, then VerifyUtil.isPhone format, then a non-empty image code; the first failure
        // shows a toast and returns false.
        if (TextUtils.isEmpty(mView.getPhoneNum())) {
            ToastUtils.showLong(mContext, "请填写手机号");
            return false;
        } else if (!VerifyUtil.isPhone(mView.getPhoneNum())) {
            ToastUtils.showLong(mContext, "请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(mView.getGraphValidationCode())) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.image_not_null));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码按钮定时显示数字
     */
    @Override
    public void updateUi(String value, boolean isFinish) {
        // Blue is applied only at the finish; the gray used while counting is set once by
        // startTimer. The button is gray and unclickable while counting, then blue and clickable
        // when done.
        if (isFinish)
            mView.getValidateView().setTextColor(mContext.getResources().getColor(R.color.blue_button_can_click_djs));
        mView.getValidateView().setText(value);
        mView.getValidateView().setClickable(isFinish);
    }


    /**
     * 开启倒计时
     */
    public void startTimer() {
        // Gray is set before the timer starts, so the first tick already shows the counting color.
        mView.getValidateView().setTextColor(mContext.getResources().getColor(R.color.gray_text));
        mCountDownImp.startTimer();
    }

    public void setHandler(){
        mCountDownImp.setHandler();
    }

    /**
     * 停止定时器的计时
     */
    public void stopTimer() {
        mCountDownImp.stopTimer();
    }
}
