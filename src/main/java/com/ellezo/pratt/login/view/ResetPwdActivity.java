/*
 * Sets a new login password in one of two modes, chosen by the "reset_login_Pwd" extra that
 * setTitle reads. In modify mode the old-password row is shown, isEmptys gates modifyLoginPwd, and
 * success opens MainActivity with "exit_login" set. Otherwise isEmpty gates findLoginPwd, which
 * uses the phone, key and SMS code passed in by the caller, and success returns result 100.
 * ResetPwdPresenter is created before initView and drives both flows through the ResetPwdView
 * getters and callbacks.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.presenter.ResetPwdPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SeePwdUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetPwdActivity extends TitleBarActivity implements ResetPwdView, View.OnClickListener {
    private EditText mPwd, odlPwd;
    private TextView mResetButton;
    private RelativeLayout rlSeePwds, rlSeeOldPwd;
    private ImageView mSeePwd, mSeeOldPwd;
    private ResetPwdPresenter mPresenter;
    private boolean isReset;
    private LinearLayout oldPwdLl;
    private boolean isEyeCloseOld = true;
    /**
     * Each password field has its own mask flag, so toggling one leaves the other unchanged.
     */
    private boolean isEyeCloseNew = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_pwd);
        mPresenter = new ResetPwdPresenter(this, this);
        initView();
    }

    private void initView() {

        oldPwdLl = (LinearLayout) findViewById(R.id.old_pwd_ll);
        mResetButton = (TextView) findViewById(R.id.reset_dealPwd);
        odlPwd = (EditText) findViewById(R.id.odl_pwd);
        mPwd = (EditText) findViewById(R.id.et_reset_pwds);
        rlSeePwds = (RelativeLayout) findViewById(R.id.rl_see_Pwds);
        mSeePwd = (ImageView) findViewById(R.id.see_Pwd);
        rlSeeOldPwd = (RelativeLayout) findViewById(R.id.rl_see_oldPwd);
        mSeeOldPwd = (ImageView) findViewById(R.id.see_oldPwd);
        // isReset is set only in setTitle, so this visibility uses whatever value it has when
        // initView runs.
        oldPwdLl.setVisibility(isReset ? View.VISIBLE : View.GONE);
        initListener();
    }

    private void initListener() {
        mResetButton.setOnClickListener(this);
        rlSeePwds.setOnClickListener(this);
        rlSeeOldPwd.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_dealPwd:
                if (isReset) {

                    // A failed check returns early, so tracking is called here as well as at the
                    // end of onClick.
                    if (!mPresenter.isEmptys()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mPresenter.modifyLoginPwd();

                } else {

                    if (!mPresenter.isEmpty()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mPresenter.findLoginPwd();
                }
                break;
            case R.id.rl_see_Pwds:
                // changePwdState returns the new mask state; storing it keeps the next tap from
                // repeating the same change.
                isEyeCloseNew = SeePwdUtils.changePwdState(isEyeCloseNew, mSeePwd, mPwd);

                break;
            case R.id.rl_see_oldPwd:
                isEyeCloseOld = SeePwdUtils.changePwdState(isEyeCloseOld, mSeeOldPwd, odlPwd);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        isReset = getIntent().getBooleanExtra("reset_login_Pwd", false);
        titleView.setTitle(isReset ? "修改登录密码" : "重置登录密码");
    }

    @Override
    public String getPhoneNum() {
        // Like getKey and getSmsCode, this reads the launching intent on every call and gives null
        // if the caller did not put the extra.
        return getIntent().getStringExtra("phone_num");
    }

    @Override
    public String getKey() {
        return getIntent().getStringExtra("key");
    }

    @Override
    public String getSmsCode() {
        return getIntent().getStringExtra("sms_code");
    }

    @Override
    public String getNewPwd() {
        // Trimmed, so leading or trailing spaces never become part of the password.
        return mPwd.getText().toString().trim();
    }

    @Override
    public String getOldPwd() {
        return odlPwd.getText().toString().trim();
    }

    @Override
    public void onSuccessFindPwd() {
        // Result code 100 tells the launching activity the find-password flow succeeded, and
        // finish returns to it.
        setResult(100);
        finish();
    }

    /**
     * 修改了密码
     */
    @Override
    public void onSuccessModifyPwd() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives "exit_login" as true after the password change.
        intent.putExtra("exit_login", true);
        IntentUtils.startNewActivityWithData(this, intent, true);
    }


}
