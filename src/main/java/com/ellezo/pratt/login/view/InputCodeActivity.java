/*
 * Registration step where the user enters an image code and an SMS code for a phone number passed
 * in by the previous screen. onCreate reads the phone number, invitation code, password and button
 * text from the Intent. It then binds the views, loads a fresh image code and creates a
 * RegisterPresenter attached to this activity. Clicks request an SMS code, reload the image code,
 * submit the registration or open a help page. The presenter reports back through the RegisterView
 * callbacks, and success ends in RegisterSuccessActivity.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.event.RegisterDataEvent;
import com.ellezo.pratt.home.CheckInvitationCodeRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.CheckMobileRsp;
import com.ellezo.pratt.login.presenter.RegisterPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NumberFormrtUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 注册验证码填写界面
 */
public class InputCodeActivity extends TitleBarActivity implements RegisterView, View.OnClickListener
        , ConfigInfoPresenter.OnGetConfigInfoRspNewListener {


    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 邀请码
     */
    private String invitationFriendCode;
    /**
     * 密码
     */
    private String pwd;
    /**
     * Full image-code URL, rebuilt by refreshImageCode together with randomNum.
     */
    private String appendUrl;

    /**
     * 初始化图形验证码需要的随机数
     */
    private String randomNum;
    /**
     * 未收到验证码
     */
    private TextView tv_get_no_code_h5;

    public static final long TIME_INTERVAL = 1000;// 两次点击间隔不得少于1000ms
    /**
     * Shared by the SMS and register buttons. Starting at 0 lets the first click through, since
     * the current time exceeds 0 by far more than 1000 ms.
     */
    private long mLastClickTime = 0;

    private EditText smsCode;
    private EditText mImageCode;
    private TextView mSendSms, mShowSuccessMsgs, mAgreeRegister;
    private SimpleDraweeView iv_image_code;

    private String buttonDes;

    private ConfigInfoPresenter configInfoPresenter;

    private TextView tvDisclaimer;

    private RegisterPresenter mPresenter;


    @Override
    protected void setTitle(TitleView titleView) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        //接收上一个页面传过来的手机号
        phoneNum = getIntent().getStringExtra("phone_num");
        //接收上一个页面传过来的邀请码
        invitationFriendCode = getIntent().getStringExtra("invitationFriendCode");
        //接收上一个页面设置的密码；
        pwd = getIntent().getStringExtra("pwd");

        // Optional label for the register button; when it is absent or empty, initView uses the
        // default text.
        buttonDes = getIntent().getStringExtra("buttonDes");

        initView();
    }


    private void initView() {
        smsCode = (EditText) findViewById(R.id.sms_code);
        mSendSms = (TextView) findViewById(R.id.tv_regain_sms_code);
        mShowSuccessMsgs = (TextView) findViewById(R.id.show_success_msgs);
        mAgreeRegister = (TextView) findViewById(R.id.agree_register);
        tv_get_no_code_h5 = (TextView) findViewById(R.id.tv_get_no_code_h5);
        iv_image_code = (SimpleDraweeView) findViewById(R.id.iv_image_code);
        mImageCode = (EditText) findViewById(R.id.et_image_code);

        // phoneNum is null if the Intent lacked the extra, and string concatenation then prints
        // "null".
        mShowSuccessMsgs.setText("验证码将发送至手机号：" + getPhoneNum());

        mAgreeRegister.setText(TextUtils.isEmpty(buttonDes) ? "完成注册领福利" : buttonDes);

        // Needs iv_image_code, so it must run after the findViewById calls above.
        refreshImageCode();

        initListener();
    }

    /**
     * 刷新图形验证码
     */
    private void refreshImageCode() {
        // Each load gets a new 30-character key, and getRandomNum returns this same key, so the
        // typed code is paired with the image currently shown. Tapping the image replaces both.
        randomNum = NumberFormrtUtils.getRandomString(30);
        appendUrl = Api.getBaseUrl() + "ifinance/sms/getVerify?key=" + randomNum;
        iv_image_code.setImageURI(Uri.parse(appendUrl));

    }

    private void initListener() {
        tv_get_no_code_h5.setOnClickListener(this);
        mSendSms.setOnClickListener(this);
        mAgreeRegister.setOnClickListener(this);
        iv_image_code.setOnClickListener(this);
        initObject();
    }

    /**
     * Runs inside onCreate via initListener, so the presenter exists before any click can reach
     * onClick.
     */
    private void initObject() {
        mPresenter = new RegisterPresenter(this, this);
        mPresenter.attachView(this);
    }

    /**
     * Stops the presenter's timers, calls setHandler and detaches this view from the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stopTimers();
        if (mPresenter != null) {
            mPresenter.stopTimer();
            mPresenter.setHandler();
            mPresenter.detachView();
        }
    }

    /**
     * Every path calls SensorsDataAutoTrackHelper.trackViewOnClick exactly once: early returns
     * call it themselves, and the other paths reach the call at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_regain_sms_code://再次获取验证
                // An SMS code is requested only after an image code has been typed; otherwise a
                // toast is shown.
                if (TextUtils.isEmpty(getGraphValidationCode())) {
                    ToastUtils.showLong(InputCodeActivity.this, getString(R.string.image_not_null));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                long nowTime = System.currentTimeMillis();

                // The debounce uses a strict comparison. After a click at 5000 ms, one at 5800 ms
                // (gap 800) or at 6000 ms (gap 1000) is ignored, while one at 6001 ms goes
                // through. The register button shares the same timestamp, so sending an SMS blocks
                // register for a second.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    //再次验证获取验证码
                    mPresenter.getSmsCode();
                    mLastClickTime = nowTime;
                }
                break;

            case R.id.iv_image_code:
                refreshImageCode();

                break;
            case R.id.agree_register:
                // Registration continues only when isEmptyCode() returns true; otherwise the click
                // is tracked and dropped.
                if (!mPresenter.isEmptyCode()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                long nowTime1 = System.currentTimeMillis();
                if (nowTime1 - mLastClickTime > TIME_INTERVAL) {
                    mPresenter.register(getPhoneValidateCode());
                    mLastClickTime = nowTime1;
                }
                break;
            case R.id.tv_get_no_code_h5://未收到验证码
                Intent intent = new Intent(InputCodeActivity.this, WebViewActivity.class);
                // Opens the help page for users who received no SMS, passing the URL from
                // WebUrl.getNoSmsCode() under the "weburl" extra.
                intent.putExtra("weburl", WebUrl.getNoSmsCode());
                IntentUtils.startNewActivityWithData(this, intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public String getInvitationCode() {
        return invitationFriendCode;
    }

    @Override
    public int getOrgan() {
        return 1;
    }


    @Override
    public String getPhoneValidateCode() {
        // Leading and trailing spaces are dropped, and an empty field yields an empty string.
        return smsCode.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public String getRandomNum() {
        return randomNum;
    }

    @Override
    public String getGraphValidationCode() {
        return mImageCode.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public TextView getValidateView() {
        return mSendSms;
    }

    @Override
    public CheckBox getChecBox() {
        return null;
    }

    @Override
    public void onRegisterSuccess() {
        // Hands the phone number and password to RegisterSuccessActivity inside a
        // RegisterDataEvent stored under Globals.REGISTER_INFO.
        Intent intent = new Intent(this, RegisterSuccessActivity.class);
        RegisterDataEvent event = new RegisterDataEvent();
        event.mobile = getPhoneNum();
        event.pwd = getPwd();
        intent.putExtra(Globals.REGISTER_INFO, event);
        IntentUtils.startNewActivityWithData(this, intent, true);
    }

    @Override
    public void onCheckMobileRegistered(CheckMobileRsp rsp) {

    }

    @Override
    public void onCheckMobileNoRegister() {
    }

    @Override
    public void onSuccessCheckImageCode() {
        // In this activity the presenter's timer is started only here, after the image code has
        // been accepted, and not when the SMS request is sent.
        mPresenter.startTimer();
    }

    @Override
    public void onSuccessCheckInvitationCode(CheckInvitationCodeRsp.CheckInvitationCodeRspData rspData) {

    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {

    }
}
