/*
 * Asks the user to re-enter the login password before gesture-lock settings are changed. The typed
 * password goes to CheckPasswordPresenter. After a successful check the screen either asks the
 * presenter to update the gesture password, whose success path clears the stored gesture and
 * closes the screen, or opens GesturePwdActivity with the password. The KEY_ACTION_EDIT extra of
 * the starting intent, together with UserInfo's gesture status, chooses between these paths.
 */
package com.ellezo.pratt.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.setting.presenter.CheckPasswordPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SeePwdUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.user.UserInfo;

public class CheckPasswordActivity extends TitleBarActivity implements View.OnClickListener, ICheckPasswordView {
    private EditText et_pwd;
    private ImageView mSeePwd;
    CheckPasswordPresenter mCheckPasswordPresenter;
    private boolean isEyeClose = true;
    public static final String KEY_ACTION_EDIT = "key_action_edit";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpw);
        // The presenter receives this activity both as constructor arguments and through
        // attachView, so its view-attached checks pass for the screen's lifetime.
        mCheckPasswordPresenter = new CheckPasswordPresenter(this, this);
        mCheckPasswordPresenter.attachView(this);
        initView();

    }


    private void initView() {
        et_pwd = findViewById(R.id.et_pwd);
        mSeePwd = findViewById(R.id.see_Pwd);
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the field has text, with a matching
                // background, so an empty password is never sent.
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.tv_login).setEnabled(true);
                    findViewById(R.id.tv_login).setBackgroundResource(R.drawable.coner_solid_blue_5dp);
                } else {
                    findViewById(R.id.tv_login).setEnabled(false);
                    findViewById(R.id.tv_login).setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
                }
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(this);
        mSeePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                mCheckPasswordPresenter.checkLoginPwd(et_pwd.getText().toString());
                break;
            case R.id.see_Pwd:
                // SeePwdUtils returns the new eye state, which is kept for the next tap.
                isEyeClose = SeePwdUtils.changePwdState(isEyeClose, mSeePwd, et_pwd);
                break;
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("校验登录密码");
    }

    @Override
    public void onSuccessCheckLoginPwd() {
        // Taken only when UserInfo reports a gesture status and the edit extra is false or absent;
        // with the extra true, the gesture screen always opens instead.
        if (UserInfo.instance().checkGestureStatus() && !getIntent().getBooleanExtra(KEY_ACTION_EDIT, false)) {

            mCheckPasswordPresenter.updateUserGesturePassword(et_pwd.getText().toString());
        } else {
            Intent it = new Intent(this, GesturePwdActivity.class);
            // The checked password travels under "psw", and the edit flag is passed on unchanged.
            it.putExtra("psw", et_pwd.getText().toString());
            it.putExtra(KEY_ACTION_EDIT, getIntent().getBooleanExtra(KEY_ACTION_EDIT, false));
            IntentUtils.startNewActivityWithData(this, it, true);
        }
    }

    @Override
    public void onSuccessupdate() {
        ToastUtils.showLong(this, "关闭成功");
        // Clears the locally stored gesture password once the presenter reports the update
        // succeeded.
        UserInfo.instance().clearGusturePsw();
        instance.closeGusterPwd();
        finish();
    }

    @Override
    public void onError() {
        ToastUtils.showLong(this, "验证失败 ");
    }
}
