/*
 * Runs a registration form. Once the phone field reaches full length it is checked against the
 * server, an image captcha is loaded with a random key when tapped, and a remote RegisterPage
 * configuration supplies the background images and a button caption. The agree button runs the
 * presenter's field check, refuses to continue while a phone error is showing, and then asks the
 * presenter to verify the invitation code. A valid code opens InputCodeActivity with the phone,
 * password, invitation code and caption, at most once per second. The presenter reads form values
 * through the RegisterView getters and answers through the on-prefixed callbacks.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ellezo.pratt.utils.SeePwdUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.SpaceEditText1;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegisterActivity extends TitleBarActivity implements RegisterView, View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener {
    /**
     * Minimum gap in milliseconds between two launches of InputCodeActivity from
     * onSuccessCheckInvitationCode.
     */
    public static final long TIME_INTERVAL = 1000;

    private SpaceEditText1 mPhoneNum;
    private TextView mTvErrorDes;
    private EditText mInvitationFriendCode;
    private EditText mPwd;
    private ImageView mSeePwd;
    private FrameLayout flDelTextLogin;
    private CheckBox mCheckbox;
    private RegisterPresenter mPresenter;
    private RelativeLayout rlCheckboxParent;
    private TextView tvServiceAgreement;
    private TextView tvAgreement;
    private TextView mAgreeRegister;
    private TextView tvDisclaimer;
    private ConfigInfoPresenter configInfoPresenter;
    private SimpleDraweeView mTopBg;
    private SimpleDraweeView mBottomBg;
    /**
     * Caption from the RegisterPage configuration. It stays null until that response arrives and
     * is forwarded as-is, null included.
     */
    private String buttonDes;
    /**
     * Time of the last InputCodeActivity launch; starting at 0 lets the first valid response
     * through.
     */
    private long mLastClickTime = 0;
    /**
     * Key sent with the captcha image request and returned by getRandomNum. Only refreshImageCode
     * sets it, so it stays null until the captcha image is first tapped.
     */
    private String randomNum;
    private String appendUrl;
    private SimpleDraweeView iv_image_code;
    private EditText mImageCode;
    private RelativeLayout mArgumentRL;
    /**
     * Password visibility state: each toggle passes it to SeePwdUtils and stores the value it
     * returns.
     */
    private boolean isEyeClose = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTopButton();
        initView();
    }

    /**
     * 设置右上角按钮
     */
    private void setTopButton() {
        TitleView titleView = getTitleView();
        titleView.getLeft_iv().setImageResource(R.drawable.selector_backs);
        TextView right_tv = titleView.getRight_tv();
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("登录");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳入登录界面
                IntentUtils.startNewActivity(RegisterActivity.this, LoginActivity.class, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        mTopBg = findViewById(R.id.sdv_top_bg_register);
        mBottomBg = findViewById(R.id.sdv_bottom_bg_register);
        mPhoneNum = findViewById(R.id.et_phone_num_register);
        mTvErrorDes = findViewById(R.id.tv_error_des);
        mPwd = findViewById(R.id.et_pwd_register);
        mSeePwd = findViewById(R.id.see_Pwd);
        flDelTextLogin = findViewById(R.id.fl_del_text_login);
        mCheckbox = findViewById(R.id.cv_agree_service);
        rlCheckboxParent = findViewById(R.id.rl_checkbox_parent);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        tvAgreement = findViewById(R.id.tv_agreement);
        mAgreeRegister = findViewById(R.id.agree_register);
        tvDisclaimer = findViewById(R.id.tv_disclaimer);
        mInvitationFriendCode = findViewById(R.id.invitation_code);
        iv_image_code = findViewById(R.id.iv_image_code);
        mImageCode = findViewById(R.id.et_image_code);
        mArgumentRL = findViewById(R.id.argument_ll);
        // Forced visible in code, whatever the layout declares.
        mArgumentRL.setVisibility(View.VISIBLE);

        initListener();
    }

    private void refreshImageCode() {
        // A fresh 30-character key on each tap builds a different URL, so the image view loads a
        // new captcha rather than the previous one. getRandomNum reports this same key, which
        // pairs the typed code with the image shown.
        randomNum = NumberFormrtUtils.getRandomString(30);
        appendUrl = Api.getBaseUrl() + "ifinance/sms/getVerify?" +
                "key=" + randomNum;
        iv_image_code.setImageURI(Uri.parse(appendUrl));
    }

    private void initListener() {
        tvDisclaimer.setOnClickListener(this);
        flDelTextLogin.setOnClickListener(this);
        rlCheckboxParent.setOnClickListener(this);
        tvServiceAgreement.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        mAgreeRegister.setOnClickListener(this);
        mSeePwd.setOnClickListener(this);
        iv_image_code.setOnClickListener(this);

        mPhoneNum.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // The length counts the displayed text, including any spaces the field adds, while
                // getPhoneNum strips them. checkMobile fires on every change that leaves exactly
                // 13 characters, and its answer comes back through onCheckMobileRegistered or
                // onCheckMobileNoRegister.
                if (s.toString().trim().length() == 13) {
                    mPresenter.checkMobile();
                }
            }
        });

        mPwd.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // The clear button shows only while the password is non-empty; tapping it
                    // empties the field through onClick.
                    flDelTextLogin.setVisibility(View.GONE);
                } else {
                    flDelTextLogin.setVisibility(View.VISIBLE);
                }
            }
        });

        final RegisterActivity activity = this;

        findViewById(R.id.tv_pl).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("weburl", WebUrl.getPrivacyPolicys());
            intent.putExtra("weburl_article_name", "隐私政策");
            IntentUtils.startNewActivityWithData(activity, intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initObject();
    }

    private void initObject() {
        // The presenter pulls form values through the getters below and reports through the
        // RegisterView callbacks.
        mPresenter = new RegisterPresenter(this, this);
        mPresenter.attachView(this);

        //获取注册界面的配置数据
        configInfoPresenter = new ConfigInfoPresenter();
        configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        // The answer arrives in onGetConfigInfoNewSuccess; until then both backgrounds keep
        // whatever the layout shows and buttonDes stays null.
        configInfoPresenter.getConfigurationInformationNew("RegisterPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disclaimer://免责声明
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("weburl", WebUrl.getMianZedUrl());
                intent3.putExtra("weburl_article_name", "免责声明");
                IntentUtils.startNewActivityWithData(this, intent3);
                break;
            case R.id.fl_del_text_login://删除密码数据
                mPwd.setText("");
                break;
            case R.id.rl_checkbox_parent://选择checkbox
                // Toggling here makes the whole row the checkbox's tap target; getChecBox hands
                // the same box to the presenter.
                if (mCheckbox.isChecked()) {
                    mCheckbox.setChecked(false);
                } else {
                    mCheckbox.setChecked(true);
                }
                break;
            case R.id.tv_service_agreement: //服务协议
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("weburl", WebUrl.getUserRule());
                intent2.putExtra("weburl_article_name", "服务协议");
                IntentUtils.startNewActivityWithData(this, intent2);
                break;
            case R.id.tv_agreement: //合格投资者确认书
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("weburl", WebUrl.getAgreeDetail());
                intent1.putExtra("weburl_article_name", "合格投资者确认书");
                IntentUtils.startNewActivityWithData(this, intent1);
                break;
            case R.id.agree_register://同意注册
                //校验
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The error line is visible only after onCheckMobileRegistered, so its text is
                // repeated as a toast and the flow stops.
                if (mTvErrorDes.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(this, mTvErrorDes.getText().toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //直接校验推荐人信息
                mPresenter.checkInvitationCode();
                break;
            case R.id.see_Pwd://点击查看密码
                isEyeClose = SeePwdUtils.changePwdState(isEyeClose, mSeePwd, mPwd);
                break;
            case R.id.iv_image_code:
                refreshImageCode();
                break;
            default:
                break;
        }
        // Reached by every case that breaks; the agree-button early returns track the click
        // themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getPhoneValidateCode() {
        return null;
    }

    @Override
    public TextView getValidateView() {
        return null;
    }


    @Override
    public String getInvitationCode() {
        return mInvitationFriendCode.getText().toString().trim();
    }

    @Override
    public int getOrgan() {
        // Defaults to 1 when the starting intent carries no register_type extra.
        return getIntent().getIntExtra("register_type", 1);
    }

    @Override
    public String getPhoneNum() {
        return mPhoneNum.getNoSpaceText();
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
        return mPwd.getText().toString().trim();
    }

    @Override
    public CheckBox getChecBox() {
        return mCheckbox;
    }

    @Override
    public void onRegisterSuccess() {
        Intent intent = new Intent(this, RegisterSuccessActivity.class);

        RegisterDataEvent registerData = new RegisterDataEvent();
        // Mobile and password go to RegisterSuccessActivity in a RegisterDataEvent extra under
        // Globals.REGISTER_INFO.
        registerData.mobile = getPhoneNum();
        registerData.pwd = getPwd();

        intent.putExtra(Globals.REGISTER_INFO, registerData);
        IntentUtils.startNewActivityWithData(this, intent, true);
    }

    @Override
    public void onCheckMobileRegistered(CheckMobileRsp rsp) {
        // The visible line also acts as a gate: the agree button will not continue while it shows.
        mTvErrorDes.setVisibility(View.VISIBLE);
        mTvErrorDes.setText(rsp.getMsg());
    }

    @Override
    public void onCheckMobileNoRegister() {
        mTvErrorDes.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessCheckImageCode() {
        // A passed image check goes straight to the presenter's SMS dialog.
        mPresenter.showSmsDialog();
    }


    @Override
    public void onSuccessCheckInvitationCode(CheckInvitationCodeRsp.CheckInvitationCodeRspData dt) {
        // A null payload is dropped silently, with neither a launch nor a toast.
        if (dt == null) {
            return;
        }

        if (dt.isEffective()) {
            long nowTime = System.currentTimeMillis();
            // For example, a valid response at 10,000 ms that follows a launch at 9,400 ms is only
            // 600 ms later, not over 1,000. No second screen opens, and mLastClickTime stays at
            // 9,400.
            if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                //进入验证码界面
                Intent intent = new Intent(this, InputCodeActivity.class);
                intent.putExtra("phone_num", getPhoneNum());
                intent.putExtra("pwd", getPwd());
                intent.putExtra("invitationFriendCode", getInvitationCode());
                intent.putExtra("buttonDes", buttonDes);
                IntentUtils.startNewActivityWithData(this, intent, false);
                mLastClickTime = nowTime;
            }
        } else {
            ToastUtils.showLong(this, "请输入正确的推荐人信息");
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("注册");
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData data) {
        // A null response leaves the backgrounds and buttonDes unchanged.
        if (data == null) {
            return;
        }
        // Each image is replaced only when its URL is non-empty, while buttonDes below is
        // overwritten even with an empty or null value.
        if (!TextUtils.isEmpty(data.getUpImg())) {
            mTopBg.setImageURI(Uri.parse(data.getUpImg()));
        }
        if (!TextUtils.isEmpty(data.getDownImg())) {
            mBottomBg.setImageURI(Uri.parse(data.getDownImg()));
        }

        buttonDes = data.getButtonDes();
    }
}
