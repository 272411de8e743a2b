/*
 * Runs the login screen. Creating it first clears the stored token, login status and user info. It
 * then reads an optional push object from the launching intent and wires the input fields. It also
 * starts three requests: whether registration is open, a server version check, and the "LoginPage"
 * configuration that supplies the background images. The LoginPresenter reads the phone number and
 * password through this view's getters and calls back onLoginSuccess. That method opens
 * MainActivity, with a WebViewActivity on top when the screen was launched from the splash. The
 * login button is enabled only while both fields hold text.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.SelectTestEnvironmentDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.jpush.TestJPush;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.model.OpenRegisterOrNotRsp;
import com.ellezo.pratt.login.presenter.LoginPresenter;
import com.ellezo.pratt.login.presenter.OpenRegisterOrNotPresenter;
import com.ellezo.pratt.setting.presenter.UpVersionPresenter;
import com.ellezo.pratt.setting.view.ResetNewPhoneNoActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SeePwdUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.SharePrencesUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.PrivacyDialog;
import com.ellezo.pratt.widget.SpaceEditText1;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户登录Activity
 *
 */
public class LoginActivity extends TitleBarActivity implements ILoginView, View.OnClickListener, View.OnLongClickListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener, IOpenRegisterOrNotView {
    //上半部分背景图
    private SimpleDraweeView mTopBg;
    //下半部分背景图
    private SimpleDraweeView mBottomBg;
    //手机号
    private SpaceEditText1 mPhoneNum;
    //密码
    private EditText mPwd;
    //查看密码
    private ImageView mSeePwd;
    //忘记密码
    private TextView mForgetPwd;
    //登录
    private TextView mLogin;
    //登录Presenter
    private LoginPresenter mPresenter;
    //隐藏密码状态
    private boolean isEyeClose = true;
    //隐藏密码
    private RelativeLayout rlSeePwd;
    //获取配置接口
    private ConfigInfoPresenter configInfoPresenter;
    //极光测试
    private TestJPush testJPush;
    /**
     * Asks whether registration is open; its answer arrives in onSuccessOpenRegisterOrNot.
     */
    private OpenRegisterOrNotPresenter openRegisterOrNotPresenter;
    /**
     * Kept as a field because onRequestPermissionsResult forwards permission results to this
     * presenter's permission helper.
     */
    private UpVersionPresenter mUpVersionPresenter;

    /**
     * 清除用户信息
     */
    public void clearAppCache() {
        //清除用户信息
        MyApplication.getInstance().clearTokenAndLoginStatus();
        // Both the application-level token and login status and the UserInfo singleton are reset.
        UserInfo.instance().clearAll();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs on every creation, so opening this screen drops the previous session before any
        // login request can start.
        clearAppCache();
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // getSerializableExtra returns null when the extra is absent, and that null is later
        // passed on to MainActivity unchanged.
        testJPush = (TestJPush) getIntent().getSerializableExtra("jpush_object");
        // The register button starts visible here; onSuccessOpenRegisterOrNot may hide it later.
        setTopButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the push object is refreshed. getIntent() still returns the first intent, so
        // onLoginSuccess keeps reading "weburl" and "from_splash" from it.
        testJPush = (TestJPush) intent.getSerializableExtra("jpush_object");
    }

    /**
     * 设置顶部按钮
     */
    private void setTopButton() {
        TitleView titleView = getTitleView();
        ImageView left_iy = titleView.getLeft_iv();
        left_iy.setImageResource(R.drawable.selector_backs);

        TextView right_tv = titleView.getRight_tv();
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("注册");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转到注册页面
                IntentUtils.startNewActivity(LoginActivity.this, RegisterActivity.class, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is always set by then, because initObject runs inside onCreate through
        // initListener.
        mPresenter.detachView();
    }

    private void initView() {
        //上半部分背景图
        mTopBg = (SimpleDraweeView) findViewById(R.id.sdv_top_bg_login);
        //下半部分背景图
        mBottomBg = (SimpleDraweeView) findViewById(R.id.sdv_bottom_bg_login);
        //手机号
        mPhoneNum = (SpaceEditText1) findViewById(R.id.et_phone_num);
        //密码
        mPwd = (EditText) findViewById(R.id.et_pwd);
        //查看密码按钮区域
        rlSeePwd = (RelativeLayout) findViewById(R.id.rl_see_Pwd_login);
        //查看密码
        mSeePwd = (ImageView) findViewById(R.id.see_Pwd_login);
        //忘记密码
        mForgetPwd = (TextView) findViewById(R.id.forget_pwd);
        //登录
        mLogin = (TextView) findViewById(R.id.tv_login);

        // The default "" means nothing is prefilled, and the clear icon stays hidden.
        String strPhoneNum = (String) SpUtils.getParam("save_login_phone_num", "");
        //显示保存的手机号码
        mPhoneNum.setText(strPhoneNum);
        //手机号码不为空时，清除按钮才显示
        findViewById(R.id.iv_del_text_login).setVisibility(TextUtils.isEmpty(strPhoneNum) ? View.GONE : View.VISIBLE);
        // The saved number is set before the text watchers are attached, so checkButttonVisibility
        // does not run for it. The button state first updates on the user's next edit.
        initListener();//初始化点击事件

        //判断是否已经显示过隐私窗口
        boolean isPrivacy = SharePrencesUtils.getInstance().getBooleanValue("key_privacy");
        // Cancelling does nothing, so the flag stays false and the dialog shows again the next
        // time this activity is created.
        if (!isPrivacy) {
            //显示隐私弹窗
            PrivacyDialog dialog = new PrivacyDialog(this, new PrivacyDialog.DialogListener() {
                @Override
                public void sureListener() {
                    //同意隐私协议
                    SharePrencesUtils.getInstance().setBooleanValue("key_privacy", true);
                }

                @Override
                public void cannelListener() {

                }
            });
            dialog.show();
        }
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mLogin.setOnClickListener(this);
        mTopBg.setOnLongClickListener(this);
        mForgetPwd.setOnClickListener(this);
        rlSeePwd.setOnClickListener(this);

        // Both fields run the same check, so the login button follows whichever field changed
        // last.
        mPwd.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkButttonVisibility();
            }
        });

        mPhoneNum.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Toggles the clear icon as text appears or is removed, e.g. after the clear icon
                // sets the text to "".
                if (!TextUtils.isEmpty(s.toString())) {
                    findViewById(R.id.iv_del_text_login).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_del_text_login).setVisibility(View.GONE);
                }
                checkButttonVisibility();
            }
        });
        findViewById(R.id.iv_del_text_login).setOnClickListener(this);
        // Presenters are created last, after every listener is set, and still inside onCreate.
        initObject();
    }

    private void checkButttonVisibility() {
        // Example: phone filled but password "" disables the button and applies the blue1
        // background; typing one password character enables it.
        if (!TextUtils.isEmpty(mPhoneNum.getNoSpaceText()) && !TextUtils.isEmpty(mPwd.getText().toString())) {
            mLogin.setEnabled(true);
            mLogin.setBackgroundResource(R.drawable.coner_solid_blue_5dp);
        } else {
            mLogin.setEnabled(false);
            mLogin.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
        }
    }

    private void initObject() {
        // 注册是否显示
        openRegisterOrNotPresenter = new OpenRegisterOrNotPresenter(this, this);
        openRegisterOrNotPresenter.openRegisterOrNot();
        //检查服务器版本状态
        mUpVersionPresenter = new UpVersionPresenter(this);
        // The permission requests this check may trigger come back through
        // onRequestPermissionsResult.
        mUpVersionPresenter.checkServerVersion(false);
        //获取配置
        configInfoPresenter = new ConfigInfoPresenter();
        configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        //请求配置接口
        configInfoPresenter.getConfigurationInformationNew("LoginPage");

        //登录
        mPresenter = new LoginPresenter(this, this);
        // Attaching here is paired with detachView in onDestroy.
        mPresenter.attachView(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mUpVersionPresenter.mPermissHelper.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only constructs the dialog. Returning false leaves the long click unconsumed.
        new SelectTestEnvironmentDialog(this);
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del_text_login://清除手机号码
                mPhoneNum.setText("");
                break;
            case R.id.tv_login://登录按钮
                //检测内容
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //登录操作
                mPresenter.login();
                break;
            case R.id.forget_pwd://忘记密码
                Intent intent = new Intent(LoginActivity.this, ResetNewPhoneNoActivity.class);
                intent.putExtra("forget_login_Pwd", true);
                IntentUtils.startNewActivityWithData(this, intent, false);
                break;
            case R.id.rl_see_Pwd_login:
                // This is the last case, so control falls through to the analytics call without a
                // break.
                isEyeClose = SeePwdUtils.changePwdState(isEyeClose, mSeePwd, mPwd);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("登录");
    }

    @Override
    public String getPnoneNum() {
        // The presenter reads the number with spaces removed and trimmed, and the password
        // trimmed.
        return mPhoneNum.getNoSpaceText().trim();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        // This screen has no code field, so the presenter always receives "".
        return "";
    }

    @Override
    public void onLoginSuccess(LoginRsp.UserInforRspData data) {
        Intent intent = getIntent();
        String webUrl = intent.getStringExtra("weburl");
        boolean isSplash = intent.getBooleanExtra("from_splash", false);
        // From the splash, MainActivity and WebViewActivity are started as one stack with the web
        // page on top, and this screen finishes. Otherwise only MainActivity opens, carrying the
        // push object.
        if (isSplash) {
            Intent intent2 = new Intent(this, WebViewActivity.class);
            intent2.putExtra("weburl", webUrl);
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivities(new Intent[]{intent1, intent2});
            finish();
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            //极光
            intent1.putExtra("jpush_object", testJPush);
            IntentUtils.startNewActivityWithData(this, intent1, true);
        }
        // Runs after navigation has started in both branches.
        mPresenter.jumpDiffActivity(data);
    }

    @Override
    public void onLoginFaliure() {

    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData data) {
        //上半部分背景图
        if (!TextUtils.isEmpty(data.getUpImg())) {
            // Empty URLs are skipped, so the layout's default images stay.
            mTopBg.setImageURI(Uri.parse(data.getUpImg()));
        }
        //下半部分背景图
        if (!TextUtils.isEmpty(data.getDownImg())) {
            mBottomBg.setImageURI(Uri.parse(data.getDownImg()));
        }
    }

    @Override
    public void onSuccessOpenRegisterOrNot(OpenRegisterOrNotRsp.OpenRegisterOrNotRspData data) {
        // 是否隐藏注册按钮
        boolean openRegisterOrNot = data.isOpenRegisterOrNot();
        // A true value hides the button. INVISIBLE keeps its space, and disabling it stops the
        // click listener from firing.
        if (openRegisterOrNot) {
            TitleView titleView = getTitleView();
            TextView rightTv = titleView.getRight_tv();
            rightTv.setVisibility(View.INVISIBLE);
            rightTv.setEnabled(false);
        }
    }

    @Override
    public void onFaliureOpenRegisterOrNot() {

    }
}
