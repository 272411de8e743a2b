/*
 * Handles leaving the app: exitApp asks for confirmation in a dialog and, on confirm, sends a
 * logout request when a token exists, wipes the token, login status and cached user info, logs out
 * of the Unicorn SDK and navigates away. logout ignores the server's answer, so the local clearing
 * runs right after the request is started rather than after it completes. Several methods cast
 * context to Activity, so the presenter must be built with one.
 */
package com.ellezo.pratt.setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.setting.model.LoginOutModel;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 功能：退出登录
 * 描述:
 */
public class LoginOutPresenter {
    private Context context;
    private LoginOutModel model;

    public LoginOutPresenter(Context context) {
        this.context = context;
        model = new LoginOutModel();

    }

    /**
     * 退出登录
     */
    public void logout() {

        BaseReq baseReq = new BaseReq();
        // Both callbacks are empty; the outcome of the request changes nothing.
        model.Logout(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

            }
        });
    }

    /**
     * 退出app
     */
    public void exitApp() {
        final CommonDialog dialog = new CommonDialog((Activity) context, "提示", "您确定退出吗?", "取消", "确定");
        dialog.show();
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // With no token there is no server session to end, so only the local steps run.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
                    logout();
                }
                // Runs immediately after logout returns, without waiting for the response.
                clearAppCache();
                Unicorn.logout();
                enterMainActivity();
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 从闪屏页进入时回到登录页，否则回到首页
     */

    public void enterMainActivity() {
        // Reads from_splash from the intent that started the current Activity, defaulting to false
        // when absent; true leads to LoginActivity, otherwise MainActivity opens with exit_login
        // set.
        if (((Activity)context).getIntent().getBooleanExtra("from_splash",false)){
            IntentUtils.startNewActivity((Activity) context,LoginActivity.class,true);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("exit_login", true);
            IntentUtils.startNewActivityWithData((Activity) context, intent, true);
        }
    }

    /**
     * 清除应用数据
     */
    public void clearAppCache() {
        MyApplication.getInstance().clearTokenAndLoginStatus();
        UserInfo.instance().clearAll();
    }

}
