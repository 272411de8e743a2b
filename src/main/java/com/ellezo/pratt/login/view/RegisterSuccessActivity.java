/*
 * Shown after registration, this screen logs the new account in with the mobile number and
 * password from the "registerInfo" extra, then sends the user to personal or company bank-card
 * binding. onCreate clears the token and login status, then initView, initListener and initObject
 * run as a chain that starts the first login and requests the page's config. That config supplies
 * the header image and the two button labels. Taps and login callbacks share isLoginSuccess, organ
 * and loginState, so a tap made before login succeeds is remembered and acted on in
 * onLoginSuccess. Back press opens the main or the login screen, depending on the login result.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardCompanyActivity;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.RegisterDataEvent;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.presenter.LoginPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegisterSuccessActivity extends TitleBarActivity implements View.OnClickListener, ILoginView
        , ConfigInfoPresenter.OnGetConfigInfoRspNewListener {

    private TextView person;
    private TextView company;
    private RegisterDataEvent registerInfo;
    private LoginPresenter mPresenter;
    /**
     * Login result: 0 until a callback arrives, 1 after onLoginSuccess, 2 after onLoginFaliure;
     * onClick and jumpActivity both branch on it.
     */
    private int isLoginSuccess = 0;
    private int organ = 1;//1为个人 2为企业
    /**
     * Stays 0 until a tap happens before login has succeeded, so the automatic login from
     * initObject never navigates by itself.
     */
    private int loginState = 0;//1为点击后等待登录成功再跳转绑卡页面
    private SimpleDraweeView mBgTop;
    private ConfigInfoPresenter configInfoPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        registerInfo = (RegisterDataEvent) getIntent().getSerializableExtra("registerInfo");
        // clearTokenAndLoginStatus on instance runs before initView, whose chain starts the new
        // login, so the clearing comes first.
        instance.clearTokenAndLoginStatus();
        initView();
    }

    private void initView() {
        mBgTop = (SimpleDraweeView) findViewById(R.id.sdv_bg_top);
        person = (TextView) findViewById(R.id.tv_person);
        company = (TextView) findViewById(R.id.tv_company);
        initListener();
    }

    private void initListener() {
        person.setOnClickListener(this);
        company.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        mPresenter = new LoginPresenter(this, this);
        mPresenter.attachView(this);
        // First login attempt; loginState is still 0, so success here only sets isLoginSuccess to
        // 1 and the page stays open.
        mPresenter.login();

        configInfoPresenter = new ConfigInfoPresenter();
        configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        configInfoPresenter.getConfigurationInformationNew("RegisterSuccessPage");
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("注册成功");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person:
                if (isLoginSuccess != 1) {//点击个人界面时 当前用户是否登录成功
                    organ = 1;
                    // Example: a tap while login is pending or has failed sets organ 1 and
                    // loginState 1 and retries login; onLoginSuccess then opens
                    // BindBankCardActivity.
                    loginState = 1;
                    mPresenter.login();
                } else {
                    organ = 1;
                    // Already logged in, so binding opens at once with login state 1 and the
                    // "first_certif_and_bind" type.
                    Intent intent = new Intent(this, BindBankCardActivity.class);
                    intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
                    intent.putExtra("diff_type", "first_certif_and_bind");
                    IntentUtils.startNewActivityWithData(this, intent, true);
                }
                break;
            case R.id.tv_company:
                if (isLoginSuccess != 1) {//点击企业界面时 当前用户是否登录成功
                    organ = 2;
                    // Same deferral as the person branch, but organ 2 makes onLoginSuccess choose
                    // BindBankCardCompanyActivity.
                    loginState = 1;
                    mPresenter.login();
                } else {
                    organ = 2;
                    Intent intent = new Intent(this, BindBankCardCompanyActivity.class);
                    intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
                    intent.putExtra("diff_type", "first_certif_and_bind");
                    IntentUtils.startNewActivityWithData(this, intent, true);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getPnoneNum() {
        // Empty when the activity was started without "registerInfo"; getPwd follows the same
        // rule.
        if (registerInfo == null) {
            return "";
        }
        return registerInfo.mobile;
    }

    @Override
    public String getPwd() {
        if (registerInfo == null) {
            return "";
        }
        return registerInfo.pwd;
    }

    @Override
    public String getVerificationCode() {
        // No verification code is given for this login; only mobile and password come from
        // registerInfo.
        return null;
    }

    @Override
    public void onLoginSuccess(LoginRsp.UserInforRspData userInforRspData) {

        isLoginSuccess = 1;
        if (loginState == 1) {
            // Any organ other than 2 falls through to the personal binding screen.
            if (organ == 2) {
                Intent intent = new Intent(this, BindBankCardCompanyActivity.class);
                intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
                intent.putExtra("diff_type", "first_certif_and_bind");
                IntentUtils.startNewActivityWithData(this, intent, true);
            } else {
                Intent intent = new Intent(this, BindBankCardActivity.class);
                intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
                intent.putExtra("diff_type", "first_certif_and_bind");
                IntentUtils.startNewActivityWithData(this, intent, true);
            }
        }

    }

    @Override
    public void onLoginFaliure() {
        isLoginSuccess = 2;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes this page: it opens MainActivity after a
        // successful login, or LoginActivity when login failed or has not answered.
        jumpActivity();
    }

    //跳转页面
    private void jumpActivity() {
        if (isLoginSuccess == 1) {
            IntentUtils.startNewActivity(RegisterSuccessActivity.this, MainActivity.class, true);
        } else {
            IntentUtils.startNewActivity(RegisterSuccessActivity.this, LoginActivity.class, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initObject created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData configurationInformationRspData) {
        // Without an image URL the layout's own top image stays; the button labels are replaced
        // either way.
        if (!TextUtils.isEmpty(configurationInformationRspData.getUpImg())) {
            mBgTop.setImageURI(Uri.parse(configurationInformationRspData.getUpImg()));
        }
        person.setText(configurationInformationRspData.getButton1());
        company.setText(configurationInformationRspData.getButton2());
    }
}
