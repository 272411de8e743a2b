/*
 * Tests the two ways to change the bound phone, and their refusals, against the test server. The
 * self-service path goes from settings through ModifyPhoneNumActivity to
 * OldPhoneVerificationActivity, which checks the image code, an SMS to the old phone and the login
 * password. It continues to ResetNewPhoneNoActivity for an SMS to the new phone and ends in a
 * notice that logs the user out until they log in with the new number. The manual path first
 * uploads photos into the grid of PeopleModifyPhoneNumActivity, then verifies the new phone, and
 * ends waiting for review while still logged in with the old number. pickPhoto feeds an album
 * result into one grid cell and either waits for the upload's reply or stops as soon as its
 * loading dialog shows.
 */
package com.ellezo.pratt.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.login.view.ModifyPhoneNumActivity;
import com.ellezo.pratt.login.view.OldPhoneVerificationActivity;
import com.ellezo.pratt.login.view.PeopleModifyPhoneNumActivity;
import com.ellezo.pratt.setting.view.ResetNewPhoneNoActivity;
import com.ellezo.pratt.setting.view.SafeSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: change the bound phone by verifying the old one, or by manual review. */
public class PhoneJobTest extends AccountJobBase {

    /**
     * OLD is the logged-in account. NEW is a number the server accepts as a change target.
     */
    private static final String OLD = "13800000000";
    private static final String NEW = "13700001111";

    @Test
    public void changesPhoneAfterVerifyingOldOne() {
        storeSession(OLD);
        ActivityController<MainActivity> main = launchToMain();
        SafeSettingActivity safe = (SafeSettingActivity) start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        safe.findViewById(R.id.phone).performClick();
        ModifyPhoneNumActivity modify = nextOf(ModifyPhoneNumActivity.class);
        modify.findViewById(R.id.tv_modify_phone).performClick();

        OldPhoneVerificationActivity old = nextOf(OldPhoneVerificationActivity.class);
        type(old, R.id.et_image_code, readImageCode(old, R.id.iv_image_code, old.getRandomNum()));
        old.findViewById(R.id.tv_regain_sms_code).performClick();
        awaitCountdown(old, R.id.tv_regain_sms_code);
        // This is the code the server recorded for the old phone, sent by the request just
        // awaited.
        type(old, R.id.et_sms_code, server.getLastSmsCode(OLD));
        type(old, R.id.et_login_pwd, "abc12345");
        old.findViewById(R.id.tv_next_step).performClick();

        ResetNewPhoneNoActivity sms = nextOf(ResetNewPhoneNoActivity.class);
        assertEquals("验证新手机号", text(sms, R.id.title_tv));
        requestNewPhoneSms(sms, NEW);
        type(sms, R.id.sms_code, server.getLastSmsCode(NEW));
        sms.findViewById(R.id.next_step).performClick();

        // The notice is recognised by its text, because the latest dialog may be another one while
        // replies are pending.
        idleUntil("the new-phone notice", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已经修改手机号，请使用新手机号登录！"));
        Dialog notice = ShadowDialog.getLatestDialog();
        // All three screens close together, and the login state is already cleared before the user
        // confirms the notice.
        assertTrue(sms.isFinishing() && old.isFinishing() && modify.isFinishing());
        assertFalse(app().getLoginState());
        notice.findViewById(R.id.tip_sure).performClick();

        // After the notice is confirmed, the logout reaches MainActivity, which opens the login
        // screen.
        deliverExitLogin(main);
        LoginActivity login = nextOf(LoginActivity.class);
        type(login, R.id.et_phone_num, NEW);
        type(login, R.id.et_pwd, "abc12345");
        login.findViewById(R.id.tv_login).performClick();
        nextOf(MainActivity.class);
        // After logging in with NEW and the unchanged password, the app reports the new number.
        assertEquals(NEW, app().getPhoneNum());
    }

    @Test
    public void phoneChangeShowsRefusals() throws Exception {
        storeSession(OLD);
        OldPhoneVerificationActivity old = (OldPhoneVerificationActivity) start(
                new Intent(RuntimeEnvironment.getApplication(), OldPhoneVerificationActivity.class));
        // No image code has been typed yet, so the request is refused locally.
        old.findViewById(R.id.tv_regain_sms_code).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(old, R.id.et_image_code, readImageCode(old, R.id.iv_image_code, old.getRandomNum()));
        old.findViewById(R.id.tv_regain_sms_code).performClick();
        awaitCountdown(old, R.id.tv_regain_sms_code);
        type(old, R.id.et_sms_code, server.getLastSmsCode(OLD));
        type(old, R.id.et_login_pwd, "abc99999");
        old.findViewById(R.id.tv_next_step).performClick();
        // A wrong login password is shown inline in tv_show_error_msg rather than as a toast, so
        // the test waits for that view to become visible.
        idleUntil("the wrong password's message", () -> old.findViewById(R.id.tv_show_error_msg).getVisibility() == View.VISIBLE);
        assertEquals("登录密码错误", text(old, R.id.tv_show_error_msg));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetNewPhoneNoActivity.class);
        // serviceModifyPhone puts the new-phone screen in the self-service mode. A number that
        // already has an account is refused by the server.
        intent.putExtra("MODIFY_PHONE_TYPE", "serviceModifyPhone");
        ResetNewPhoneNoActivity sms = (ResetNewPhoneNoActivity) start(intent);
        type(sms, R.id.phoneNo, "13800000001");
        type(sms, R.id.et_image_code, readImageCode(sms, R.id.iv_image_code, sms.getRandomNum()));
        sms.findViewById(R.id.regain_sms_code).performClick();
        idleUntil("the registered phone's refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the image asks for a fresh image code before the next request.
        sms.findViewById(R.id.iv_image_code).performClick();
        Thread.sleep(1100); // the screen takes one request a second
        requestNewPhoneSms(sms, NEW);
        String code = server.getLastSmsCode(NEW);
        // The typed code always differs from the real one: if the real code is 111111, 222222 is
        // used instead.
        type(sms, R.id.sms_code, code.equals("111111") ? "222222" : "111111");
        sms.findViewById(R.id.next_step).performClick();
        idleUntil("the wrong code's message", () -> sms.findViewById(R.id.tv_show_error_msg1).getVisibility() == View.VISIBLE);
        assertEquals("短信验证码错误或已失效", text(sms, R.id.tv_show_error_msg1));
        assertFalse(sms.isFinishing());
    }

    @Test
    public void asksForManualPhoneChangeWithPhotos() throws Exception {
        storeSession(OLD);
        // Camera and storage permissions are granted and external storage is marked mounted before
        // the photo screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SafeSettingActivity safe = (SafeSettingActivity) start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        safe.findViewById(R.id.phone).performClick();
        ModifyPhoneNumActivity modify = nextOf(ModifyPhoneNumActivity.class);
        modify.findViewById(R.id.tv_modify_phone1).performClick();
        PeopleModifyPhoneNumActivity people = nextOf(PeopleModifyPhoneNumActivity.class);
        pickPhoto(people, 0);
        pickPhoto(people, 1);
        people.findViewById(R.id.tv_next_step1).performClick();
        // Only cells 0 and 1 hold pictures, so the next step is refused and names the bank-card
        // front photo.
        assertEquals("请上传银行卡正面照", ShadowToast.getTextOfLatestToast());
        // the bank card's reply is still on its way when the user taps outside the loading dialog
        // and picks the front again: each reply belongs to its own cell
        pickPhoto(people, 2, false);
        // Cancelling the loading dialog while cell 2's reply is still queued lets cell 0 be picked
        // again before that reply lands.
        ShadowDialog.getLatestDialog().cancel();
        pickPhoto(people, 0);
        // The test waits until server.quietMillis() exceeds 300 ms, taking that as the sign that
        // both pending uploads have been answered.
        idleUntil("both replies", () -> server.quietMillis() > 300);
        people.findViewById(R.id.tv_next_step1).performClick();

        ResetNewPhoneNoActivity sms = nextOf(ResetNewPhoneNoActivity.class);
        // In manual mode the new-phone screen shows the review notice text.
        assertTrue(visibleTexts(sms.getWindow().getDecorView()).contains(
                "人工审核通过您上传的资料后，新的手机号码方能生效，有任何问题，请联系客服：400-000-0000"));
        requestNewPhoneSms(sms, NEW);
        type(sms, R.id.sms_code, server.getLastSmsCode(NEW));
        sms.findViewById(R.id.next_step).performClick();
        idleUntil("the review notice", () -> "请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The review path closes all three screens but leaves the user logged in with OLD until
        // the review is done.
        assertTrue(sms.isFinishing() && people.isFinishing() && modify.isFinishing());
        assertTrue(app().getLoginState());
        assertEquals(OLD, app().getPhoneNum());
    }

    /** Taps the grid cell, picks a picture from the album and waits for its upload. */
    private void pickPhoto(PeopleModifyPhoneNumActivity people, int cell) throws Exception {
        pickPhoto(people, cell, true);
    }

    /** As above, but waits only for the upload to be sent when the reply is not awaited. */
    private void pickPhoto(PeopleModifyPhoneNumActivity people, int cell, boolean reply) throws Exception {
        // Clicking a cell opens a sheet, and its dialog_text2 entry starts the album pick for a
        // result.
        GridView grid = people.findViewById(R.id.gv_cammer);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_text2).performClick();
        Intent pick = shadowOf(people).getNextStartedActivityForResult().intent;
        // Each cell gets its own temp JPEG with different bytes, so the uploads of different cells
        // are not identical.
        File photo = File.createTempFile("photo" + cell, ".jpg");
        Files.write(photo.toPath(), ("picture " + cell).getBytes(StandardCharsets.UTF_8));
        shadowOf(people).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        if (reply) {
            // The upload is over once a dialog other than the sheet has become the latest one and
            // is no longer showing.
            idleUntil("the upload", () -> ShadowDialog.getLatestDialog() != sheet && !ShadowDialog.getLatestDialog().isShowing());
            return;
        }
        // one main-looper task at a time, so the reply stays queued once the loading dialog shows
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getLatestDialog() == sheet || !ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("timed out waiting for the upload", System.currentTimeMillis() < end);
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(getMainLooper()).runOneTask();
        }
    }

    /**
     * Types the phone and its image code, asks for the SMS, and waits for the countdown so the
     * server has a code for the phone.
     */
    private void requestNewPhoneSms(ResetNewPhoneNoActivity sms, String phone) {
        type(sms, R.id.phoneNo, phone);
        type(sms, R.id.et_image_code, readImageCode(sms, R.id.iv_image_code, sms.getRandomNum()));
        sms.findViewById(R.id.regain_sms_code).performClick();
        awaitCountdown(sms, R.id.regain_sms_code);
    }
}
