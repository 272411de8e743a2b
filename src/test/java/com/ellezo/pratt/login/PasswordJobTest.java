/*
 * Covers two password jobs against the test server: resetting a forgotten password by SMS from the
 * login screen, and changing it from the safety settings with the old one. Each job has a success
 * path and a refusal path. The success paths read the image code with readImageCode, wait for the
 * SMS countdown, type the code the server recorded through server.getLastSmsCode, and then prove
 * the new password by logging in. The refusal tests start the screens directly with hand-built
 * intents whose extras pick the screen's mode. storeSession, launchToMain, nextOf, start and
 * deliverExitLogin come from AccountJobBase.
 */
package com.ellezo.pratt.login;

import android.content.Intent;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.login.view.ResetPwdActivity;
import com.ellezo.pratt.setting.view.ResetNewPhoneNoActivity;
import com.ellezo.pratt.setting.view.SafeSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: reset a forgotten login password by SMS; change it with the old one. */
public class PasswordJobTest extends AccountJobBase {

    /**
     * This is the account the server knows with password abc12345. Each test changes or checks
     * that password.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void resetsForgottenPasswordBySms() throws Exception {
        launch();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.forget_pwd).performClick();
        ResetNewPhoneNoActivity sms = next(ResetNewPhoneNoActivity.class);
        assertEquals("手机短信验证", text(sms, R.id.title_tv));
        type(sms, R.id.phoneNo, PHONE);
        // The image code is derived from the screen's own random number, so it is read only after
        // the screen has set one.
        type(sms, R.id.et_image_code, readImageCode(sms, R.id.iv_image_code, sms.getRandomNum()));
        sms.findViewById(R.id.regain_sms_code).performClick();
        // The countdown starts once the SMS request has been answered, so the server holds a code
        // for PHONE before getLastSmsCode reads it.
        awaitCountdown(sms, R.id.regain_sms_code);
        // The confirmation masks the middle four digits of the phone.
        assertEquals("手机验证码已发送到138****0000", text(sms, R.id.show_success_msgs));
        type(sms, R.id.sms_code, server.getLastSmsCode(PHONE));
        sms.findViewById(R.id.next_step).performClick();

        ResetPwdActivity reset = next(ResetPwdActivity.class);
        type(reset, R.id.et_reset_pwds, "xyz98765");
        reset.findViewById(R.id.reset_dealPwd).performClick();
        idleUntil("the reset", reset::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The reset screen's result is handed to the SMS screen explicitly. The SMS screen
        // finishes in response to it.
        shadowOf(sms).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
        assertTrue(sms.isFinishing());

        // The login screen is still open underneath. The old password is now refused and the new
        // one accepted, which proves the server stored the change.
        loginWith(login, "abc12345");
        idleUntil("the old password's refusal", () -> "手机号或登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        loginWith(login, "xyz98765");
        next(MainActivity.class);
    }

    @Test
    public void resetRefusesBadPhoneCodeAndPassword() {
        // The forget_login_Pwd extra puts the screen in forgotten-password mode without passing
        // through the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetNewPhoneNoActivity.class);
        intent.putExtra("forget_login_Pwd", true);
        ResetNewPhoneNoActivity sms = (ResetNewPhoneNoActivity) start(intent);
        sms.findViewById(R.id.regain_sms_code).performClick();
        // The empty phone, the ten-digit phone and the missing image code are all refused locally,
        // each with an immediate toast.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.phoneNo, "1380000000");
        sms.findViewById(R.id.regain_sms_code).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.phoneNo, "13700000000");
        sms.findViewById(R.id.regain_sms_code).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.et_image_code, readImageCode(sms, R.id.iv_image_code, sms.getRandomNum()));
        sms.findViewById(R.id.regain_sms_code).performClick();
        // This phone passes the local checks, so the unknown-number refusal comes from the server
        // and has to be awaited.
        idleUntil("the unknown phone's refusal", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.sms_code, "123456");
        sms.findViewById(R.id.next_step).performClick();
        // No SMS has been sent on this screen, so the next step asks for a new code without
        // contacting the server.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());

        Intent resetIntent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class);
        resetIntent.putExtra("phone_num", PHONE);
        resetIntent.putExtra("sms_code", "123456");
        // The reset screen is fed a code and a key that the server never issued, so a valid new
        // password still reaches a server refusal.
        resetIntent.putExtra("key", "nokey");
        ResetPwdActivity reset = (ResetPwdActivity) start(resetIntent);
        // An all-letter password breaks the letters-and-digits rule, so it is refused locally.
        type(reset, R.id.et_reset_pwds, "abcdefgh");
        reset.findViewById(R.id.reset_dealPwd).performClick();
        assertEquals("密码为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_reset_pwds, "xyz98765");
        reset.findViewById(R.id.reset_dealPwd).performClick();
        idleUntil("the code's refusal", () -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void changesPasswordAndLogsOut() {
        storeSession(PHONE);
        // launchToMain returns the controller so that deliverExitLogin can later hand the logout
        // to MainActivity.
        ActivityController<MainActivity> main = launchToMain();
        SafeSettingActivity safe = (SafeSettingActivity) start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        safe.findViewById(R.id.reset_pwd).performClick();
        ResetPwdActivity reset = nextOf(ResetPwdActivity.class);
        assertEquals("修改登录密码", text(reset, R.id.title_tv));
        type(reset, R.id.odl_pwd, "abc12345");
        type(reset, R.id.et_reset_pwds, "xyz98765");
        reset.findViewById(R.id.reset_dealPwd).performClick();

        // The password change logs the user out. MainActivity reacts to the delivered exit and
        // opens the login screen, which nextOf then takes.
        deliverExitLogin(main);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        LoginActivity login = nextOf(LoginActivity.class);
        assertFalse(app().getLoginState());
        loginWith(login, "xyz98765");
        next(MainActivity.class);
    }

    @Test
    public void changeRefusesMissingOrWrongOldPassword() {
        storeSession(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class);
        // reset_login_Pwd switches to change mode, in which the old-password field is required
        // before any request.
        intent.putExtra("reset_login_Pwd", true);
        ResetPwdActivity reset = (ResetPwdActivity) start(intent);
        type(reset, R.id.et_reset_pwds, "xyz98765");
        reset.findViewById(R.id.reset_dealPwd).performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.odl_pwd, "abc99999");
        reset.findViewById(R.id.reset_dealPwd).performClick();
        // The old password abc99999 passes the local check, so the mismatch is reported by the
        // server.
        idleUntil("the wrong old password's refusal", () -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    /**
     * Logs in as PHONE with the given password on an already open login screen.
     */
    private static void loginWith(LoginActivity login, String pwd) {
        type(login, R.id.et_phone_num, PHONE);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.tv_login).performClick();
    }
}
