/*
 * Shows the security settings screen, whose rows open the trade-password reset, login-password
 * reset, phone-number change and gesture-password screens. On creation it registers with EventBus
 * and binds views, then chains into listener setup, fills in the masked phone number and creates
 * the logout presenter, in that order. Each resume re-syncs the gesture toggle and its related
 * rows from the stored gesture status. A phone-change event either shows a review notice or logs
 * the user out and, once the dialog is confirmed, restarts at the main screen flagged as logged
 * out.
 */
package com.ellezo.pratt.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.event.ModifyPhoneEvent;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.view.ModifyPhoneNumActivity;
import com.ellezo.pratt.login.view.ResetDealPwdActivity;
import com.ellezo.pratt.login.view.ResetPwdActivity;
import com.ellezo.pratt.setting.presenter.LoginOutPresenter;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SafeSettingActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Clickable rows; reset_pwd_guster is also shown or hidden in onResume depending on whether
     * gesture login is on.
     */
    private LinearLayout resetdealPwds, resetpwd, phone,reset_pwd_guster;
    private ToggleButton gusturepwd;
    private TextView tv_tip;
    private TextView showPhone;
    private LoginOutPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        // Registration pairs with the unregister in onDestroy; without it the bus would keep
        // delivering events to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        resetdealPwds = findViewById(R.id.reset_dealPwds);
        gusturepwd = findViewById(R.id.gusture_pwd);
        resetpwd = findViewById(R.id.reset_pwd);
        phone = findViewById(R.id.phone);
        showPhone = findViewById(R.id.showPhone);
        reset_pwd_guster = findViewById(R.id.reset_pwd_guster);
        tv_tip = findViewById(R.id.tv_tip);
        initListener();
    }

    private void initListener() {
        phone.setOnClickListener(this);
        resetpwd.setOnClickListener(this);
        resetdealPwds.setOnClickListener(this);
        gusturepwd.setOnClickListener(this);
        findViewById(R.id.reset_pwd_guster).setOnClickListener(this);
        showDefault();
    }

    private void showDefault() {
        // instance comes from the base class; with no stored user the phone label keeps its layout
        // text.
        LoginRsp.UserInforRspData userInfo = instance.getUserInfo();
        if (userInfo != null) {
            String encrypttionMobile = userInfo.getMobile();
            showPhone.setText(HideFigrueUtils.hidePhoneNum(encrypttionMobile));
        }
        initObject();
    }

    private void initObject() {
        // Used by serviceModifyPhone to send the logout request after a phone change.
        presenter = new LoginOutPresenter(this);
    }

    @Subscribe
    public void finishActivityEvent(ModifyPhoneEvent event) {
        String modifyPhoneType = event.getModifyPhoneType();
        if ("peopleModifyPhone".equals(modifyPhoneType)) {
            ToastUtils.showLong(this, "请等待审核");
        } else {
            serviceModifyPhone();
        }
    }

    // 手机号修改完成后退出登录并提示使用新手机号登录
    private void serviceModifyPhone() {
        // The logout request goes out first, then the local token and login status are cleared, so
        // the user is signed out locally before the dialog even appears.
        presenter.logout();
        clearAppCache();
        // Empty cancel text and a single confirm button; onCancel does nothing, so only confirming
        // moves on.
        CommonDialog dialog = new CommonDialog(this, "温馨提示", "您已经修改手机号，请使用新手机号登录！", "", "确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                enterMainActivity();
            }
        });
        dialog.show();
    }

    // 清除应用缓存
    public void clearAppCache() {
        MyApplication.getInstance().clearTokenAndLoginStatus();
    }

    // 跳转首页
    public void enterMainActivity() {
        // 直接进入主页面
        Intent intent = new Intent(this, MainActivity.class);
        // Tells MainActivity the user was logged out; the key is defined in SettingActivity.
        intent.putExtra(SettingActivity.EXIT_LOGIN, true);
        IntentUtils.startNewActivityWithData(this, intent, true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("安全设置");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tracking call after the switch runs for every click, including unmatched ids.
        switch (view.getId()) {
            case R.id.reset_dealPwds://重置交易密码
                Intent intent2 = new Intent(SafeSettingActivity.this, ResetDealPwdActivity.class);
                intent2.putExtra("reset_Deal_Pwd", true);
                IntentUtils.startNewActivityWithData(SafeSettingActivity.this, intent2, false);
                break;
            case R.id.gusture_pwd://手势登录
                // Tapping the toggle flips it visually, but the next onResume resets it from the
                // stored gesture status, so what it shows follows that status rather than the tap.
                Intent it = new Intent(SafeSettingActivity.this, CheckPasswordActivity.class);
                IntentUtils.startNewActivityWithData(this, it);
                break;
            case R.id.reset_pwd://重置登录密码
                Intent intent = new Intent(SafeSettingActivity.this, ResetPwdActivity.class);
                intent.putExtra("reset_login_Pwd", true);
                IntentUtils.startNewActivityWithData(SafeSettingActivity.this, intent, false);
                break;
            case R.id.phone://修改手机号
                IntentUtils.startNewActivity(SafeSettingActivity.this, ModifyPhoneNumActivity.class);
                break;
            case R.id.reset_pwd_guster://重置手势密码
                Intent it2 = new Intent(SafeSettingActivity.this, CheckPasswordActivity.class);
                // Same check screen as the toggle, with key_action_edit set to true to mark the
                // edit case.
                it2.putExtra("key_action_edit", true);
                IntentUtils.startNewActivityWithData(this, it2);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Status "1" means gesture login is on: toggle checked, reset row visible, tip hidden; any
        // other value, including null, gives the opposite.
        boolean flag = "1".equals(UserInfo.instance().getGestureStatus()) ? true : false;
        if (flag) {
            gusturepwd.setChecked(true);
            reset_pwd_guster.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
        } else {
            gusturepwd.setChecked(false);
            reset_pwd_guster.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        }
    }
}
