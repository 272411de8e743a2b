/*
 * Tests registration against the test server. The path runs from the login screen's title button
 * to RegisterActivity, which checks phone, password, invitation code and the agreement box, then
 * to InputCodeActivity for the image and SMS codes, and finally to RegisterSuccessActivity, which
 * logs in with the new account and offers certification. registersWithSmsCode runs the whole path
 * for an unregistered PHONE. The other tests start single screens directly with intents carrying
 * the data each screen reads: phone_num, pwd and invitationFriendCode for the code screen, and a
 * RegisterDataEvent for the success screen.
 */
package com.ellezo.pratt.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.event.RegisterDataEvent;
import com.ellezo.pratt.login.view.InputCodeActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.login.view.RegisterActivity;
import com.ellezo.pratt.login.view.RegisterSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: register with invitation code, image code and SMS code; log in after it. */
public class RegisterJobTest extends AccountJobBase {

    /**
     * This number has no account on the server, unlike 13800000000, which the refusal test uses
     * for its already-registered case.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void registersWithSmsCode() throws Exception {
        launch();
        LoginActivity login = next(LoginActivity.class);
        clickRegisterTitle(login);
        RegisterActivity register = next(RegisterActivity.class);
        // Each link starts an activity whose weburl extra is fetched from the server and checked
        // by its page title, without rendering a web view.
        register.findViewById(R.id.tv_disclaimer).performClick();
        Intent disclaimer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(fetch(disclaimer.getStringExtra("weburl")).contains("<title>免责声明</title>"));
        register.findViewById(R.id.tv_service_agreement).performClick();
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(fetch(agreement.getStringExtra("weburl")).contains("<title>用户规则</title>"));
        fill(register, PHONE, "abc12345", "ZS2024");
        // One click ticks the agreement box; the refusal test's second click on it unticks it.
        register.findViewById(R.id.rl_checkbox_parent).performClick();
        register.findViewById(R.id.agree_register).performClick();

        InputCodeActivity input = next(InputCodeActivity.class);
        // The code screen shows the phone number handed on from the register screen.
        assertTrue(visibleTexts(input.getWindow().getDecorView()).contains("验证码将发送至手机号：" + PHONE));
        requestSms(input);
        Thread.sleep(1100); // the user reads the SMS
        type(input, R.id.sms_code, server.getLastSmsCode(PHONE));
        input.findViewById(R.id.agree_register).performClick();

        next(RegisterSuccessActivity.class);
        assertTrue(input.isFinishing());
        // The success screen logs in on its own after it opens, so the test waits for the login
        // state and then checks the phone.
        idleUntil("the login after registering", () -> app().getLoginState());
        assertEquals(PHONE, app().getPhoneNum());
    }

    @Test
    public void afterRegisteringLogsInAndOffersCardBinding() {
        RegisterDataEvent event = new RegisterDataEvent();
        event.mobile = "13800000001";
        event.pwd = "abc12345";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSuccessActivity.class);
        // The event travels under Globals.REGISTER_INFO. The success screen logs in with its
        // mobile and pwd, which here belong to an existing account.
        intent.putExtra(Globals.REGISTER_INFO, event);
        RegisterSuccessActivity success = (RegisterSuccessActivity) start(intent);
        idleUntil("the login", () -> app().getLoginState());
        assertEquals("13800000001", app().getPhoneNum());
        idleUntil("the two offers", () -> visibleTexts(success.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("个人认证", "机构认证")));

        success.findViewById(R.id.tv_person).performClick();
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindBankCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("first_certif_and_bind", bind.getStringExtra("diff_type"));
        // The person option starts BindBankCardActivity with the first_certif_and_bind type and
        // REGISTER_LOGIN_STATE 1, and then finishes.
        assertEquals(1, bind.getIntExtra(Globals.REGISTER_LOGIN_STATE, 0));
        assertTrue(success.isFinishing());
    }

    @Test
    public void registerScreenRefusesBadInput() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        clickRegisterTitle(login);
        RegisterActivity register = next(RegisterActivity.class);
        TextView error = register.findViewById(R.id.tv_error_des);

        fill(register, "13800000000", "abc12345", "ZS2024");
        // Typing a registered phone triggers a server check that shows its message inline. The
        // button then refuses with the same text as a toast.
        idleUntil("the registered phone's message", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("该手机号已注册", error.getText().toString());
        register.findViewById(R.id.rl_checkbox_parent).performClick();
        register.findViewById(R.id.agree_register).performClick();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        fill(register, PHONE, "abcdefgh", "ZS2024");
        // Switching to an unregistered phone hides the message. The all-letter password is then
        // refused locally.
        idleUntil("the message to go", () -> error.getVisibility() == View.GONE);
        register.findViewById(R.id.agree_register).performClick();
        assertEquals("密码为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());

        fill(register, PHONE, "abc12345", "");
        register.findViewById(R.id.agree_register).performClick();
        // An empty invitation code is refused locally.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        fill(register, PHONE, "abc12345", "NOSUCH");
        register.findViewById(R.id.agree_register).performClick();
        // An unknown invitation code passes the local checks and is refused by the server.
        idleUntil("the invitation refusal", () -> "请输入正确的推荐人信息".equals(ShadowToast.getTextOfLatestToast()));

        // This second click unticks the box, so otherwise valid input is refused for the missing
        // agreement.
        register.findViewById(R.id.rl_checkbox_parent).performClick();
        fill(register, PHONE, "abc12345", "ZS2024");
        register.findViewById(R.id.agree_register).performClick();
        assertEquals("请勾选协议文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeScreenRefusesMissingOrWrongCodes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class);
        intent.putExtra("phone_num", PHONE);
        intent.putExtra("pwd", "abc12345");
        intent.putExtra("invitationFriendCode", "ZS2024");
        InputCodeActivity input = (InputCodeActivity) start(intent);

        input.findViewById(R.id.tv_regain_sms_code).performClick();
        // Without an image code no SMS is requested.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(input, R.id.sms_code, "123456");
        input.findViewById(R.id.agree_register).performClick();
        // A typed SMS code is refused when no code has been requested on this screen.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());

        // The real image code is read and ignored. The typed 0000 is then sent to the server,
        // which answers with the captcha refusal.
        awaitCaptcha(input);
        type(input, R.id.et_image_code, "0000");
        input.findViewById(R.id.tv_regain_sms_code).performClick();
        idleUntil("the captcha refusal", () -> "图形验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the image fetches a new code, and the pause keeps the next request more than a
        // second after the last one.
        input.findViewById(R.id.iv_image_code).performClick();
        Thread.sleep(1100);
        requestSms(input);
        String code = server.getLastSmsCode(PHONE);
        Thread.sleep(1100);
        // The typed code always differs from the real one, so the server refuses it and the screen
        // stays open.
        type(input, R.id.sms_code, code.equals("111111") ? "222222" : "111111");
        input.findViewById(R.id.agree_register).performClick();
        idleUntil("the SMS code refusal", () -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!input.isFinishing());
    }

    /**
     * The register entry is the login screen's right title button.
     */
    private void clickRegisterTitle(LoginActivity login) {
        login.findViewById(R.id.right_tv).performClick();
    }

    private static void fill(RegisterActivity register, String phone, String pwd, String invitation) {
        type(register, R.id.et_phone_num_register, phone);
        type(register, R.id.et_pwd_register, pwd);
        type(register, R.id.invitation_code, invitation);
    }

    /** Reads the image code the screen shows and asks for the SMS. */
    private void requestSms(InputCodeActivity input) {
        // The image code has to be typed before the SMS request. The countdown marks the request
        // as answered.
        type(input, R.id.et_image_code, awaitCaptcha(input));
        input.findViewById(R.id.tv_regain_sms_code).performClick();
        awaitCountdown(input, R.id.tv_regain_sms_code);
    }

    private String awaitCaptcha(InputCodeActivity input) {
        return readImageCode(input, R.id.iv_image_code, input.getRandomNum());
    }
}
