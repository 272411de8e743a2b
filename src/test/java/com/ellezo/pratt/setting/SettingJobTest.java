/*
 * Robolectric UI tests for the account and security settings screens, covering the gesture lock,
 * push, the cache, updates, log-out, risk assessment and the deal password. Each test clicks
 * views, types into fields and draws on the gesture pad, then checks notices, toasts, dialogs,
 * stored user state and the test server. Every screen is reached through settings() or
 * safeSettings(), which launch the app, open the mine tab and follow the setting rows. Activities
 * run only after next() pulls their intent off the application's started-activity queue and
 * start() builds them. start() also records each controller, so later steps can pause, resume,
 * restart or send new intents to a screen the test already holds.
 */
package com.ellezo.pratt.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.login.view.ResetDealPwdActivity;
import com.ellezo.pratt.login.view.ResetDealPwdSuccessActivity;
import com.ellezo.pratt.setting.view.CheckPasswordActivity;
import com.ellezo.pratt.setting.view.GesturePwdActivity;
import com.ellezo.pratt.setting.view.RiskAssessmentActivity;
import com.ellezo.pratt.setting.view.SafeSettingActivity;
import com.ellezo.pratt.setting.view.SettingActivity;
import com.ellezo.pratt.utils.user.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import necer.network.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and security settings: gesture lock, push, cache, update, log out, risk, deal password. */
public class SettingJobTest extends AppTestBase {

    /**
     * Phone number passed to storeSession by default and typed at the login screen;
     * riskAssessmentNeedsCertification uses a different number to get a different account state.
     */
    private static final String PHONE = "13800000000";
    /**
     * Login password that the password-check and login screens accept in these tests, while
     * "wrong123" is refused.
     */
    private static final String PWD = "abc12345";

    /**
     * Controllers of every activity built by start(), in start order; controllerOf() looks one up
     * by identity, and only the restart test clears the list.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * Builds the intent's target class with Robolectric and runs setup(), so the screen is
     * created, started and resumed before it is returned. Its controller is kept for
     * controllerOf().
     */
    @Override
    protected Activity start(Intent intent) {
        try {
            // The class comes from the intent's component name, so an intent without an explicit
            // component fails here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // An unknown class name turns into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ gesture lock

    @Test
    public void setGestureLock() {
        SafeSettingActivity safe = safeSettings();
        // No gesture is set yet, so checkPassword's status check is false and a pad opens instead
        // of null.
        GesturePwdActivity pad = checkPassword(safe, R.id.gusture_pwd);
        assertEquals("请绘制手势密码，至少连接四个点", notice(pad));
        draw(pad, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", notice(pad));
        draw(pad, 1, 2, 3, 6);
        assertEquals("设置成功", notice(pad));
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // The pad finishes once the second matching draw is saved; the settings screen is only
        // read after that.
        idleUntil("the gesture saved", pad::isFinishing);
        // Pausing and resuming the security screen reruns its resume path, so the toggle and the
        // reset row are read after the stored gesture state is in place.
        controllerOf(safe).pause().resume();
        assertTrue(((ToggleButton) safe.findViewById(R.id.gusture_pwd)).isChecked());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.reset_pwd_guster).getVisibility());
    }

    @Test
    public void gestureSettingMistakes() {
        SafeSettingActivity safe = safeSettings();
        // The phone number is kept in UserInfo, and the last assertion shows that a failed gesture
        // setup leaves it unchanged.
        UserInfo.instance().setPhoneNo(PHONE); // as a login stores it
        safe.findViewById(R.id.gusture_pwd).performClick();
        CheckPasswordActivity check = next(CheckPasswordActivity.class);
        ((EditText) check.findViewById(R.id.et_pwd)).setText("wrong123");
        check.findViewById(R.id.tv_login).performClick();
        idleUntil("the refusal", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password keeps the check screen open.
        assertFalse(check.isFinishing());

        ((EditText) check.findViewById(R.id.et_pwd)).setText(PWD);
        check.findViewById(R.id.tv_login).performClick();
        GesturePwdActivity pad = next(GesturePwdActivity.class);
        // Three points are one short of the four-point minimum, so the pad asks again without
        // counting this as a first draw.
        draw(pad, 1, 2, 3);
        assertEquals("至少连接4个点-请重试", notice(pad));
        draw(pad, 1, 2, 3, 6);
        // A second four-point draw that differs from the first is rejected as a mismatch.
        draw(pad, 1, 4, 7, 8);
        assertEquals("两次绘制不一致,请重新绘制", notice(pad));
        TextView again = pad.findViewById(R.id.forget_guster_pwd);
        assertEquals("重新设置", again.getText().toString());
        // The reset link restarts the flow at the first prompt, and checkSetGesturePwd stays false
        // because nothing was saved.
        again.performClick();
        assertEquals("请绘制手势密码，至少连接四个点", notice(pad));
        assertEquals(PHONE, UserInfo.instance().getPhoneNo());
        assertFalse(UserInfo.instance().checkSetGesturePwd());
    }

    @Test
    public void changeThenTurnOffGestureLock() {
        SafeSettingActivity safe = safeSettings();
        setGesture(safe, 1, 2, 3, 6);

        safe.findViewById(R.id.reset_pwd_guster).performClick();
        CheckPasswordActivity check = next(CheckPasswordActivity.class);
        // Coming from the reset row, the check screen is started with the edit flag set.
        assertTrue(check.getIntent().getBooleanExtra(CheckPasswordActivity.KEY_ACTION_EDIT, false));
        ((EditText) check.findViewById(R.id.et_pwd)).setText(PWD);
        check.findViewById(R.id.tv_login).performClick();
        GesturePwdActivity pad = next(GesturePwdActivity.class);
        assertEquals("请绘制手势密码，至少连接四个点", notice(pad));
        String old = UserInfo.instance().getGesturePassword();
        draw(pad, 7, 8, 9, 6);
        draw(pad, 7, 8, 9, 6);
        idleUntil("the changed gesture", pad::isFinishing);
        // The saved gesture value changes after the redraw, so the edit replaced the old one.
        assertFalse(old.equals(UserInfo.instance().getGesturePassword()));

        // With the lock already on, checkPassword returns null: passing the password check turns
        // the lock off instead of opening a pad.
        checkPassword(safe, R.id.gusture_pwd);
        idleUntil("the lock turned off", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        controllerOf(safe).pause().resume();
        assertFalse(((ToggleButton) safe.findViewById(R.id.gusture_pwd)).isChecked());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tv_tip).getVisibility());
        assertFalse(app().getGusterPwd());
    }

    @Test
    public void unlockWithGestureWhenBackInForeground() {
        SafeSettingActivity safe = safeSettings();
        setGesture(safe, 1, 5, 9, 8);

        // Backgrounding and then restoring the app shows the lock in its unlock mode, with the
        // exit-setting view hidden.
        GesturePwdActivity lock = backToForeground(safe);
        assertEquals("请输入手势密码", notice(lock));
        assertEquals(View.GONE, lock.findViewById(R.id.exit_setting).getVisibility());
        draw(lock, 1, 2, 3, 6);
        // One wrong draw leaves two more tries.
        assertEquals("绘制错误,你还有2次机会", notice(lock));
        draw(lock, 1, 5, 9, 8);
        // The right draw starts MainActivity, and the login state stays on.
        intentOf(MainActivity.class);
        assertTrue(app().getLoginState());
    }

    @Test
    public void forgotGestureLogsOutAndAsksForANewOneAtLogin() {
        SafeSettingActivity safe = safeSettings();
        setGesture(safe, 1, 5, 9, 8);
        GesturePwdActivity lock = backToForeground(safe);
        lock.findViewById(R.id.forget_guster_pwd).performClick();
        assertEquals("忘记手势密码，需要重新登录", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        // Confirming the forgot-gesture dialog logs out and ends on the login screen.
        LoginActivity login = loginScreenAfterExit();

        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PWD);
        login.findViewById(R.id.tv_login).performClick();
        // Logging in again while no gesture is stored opens the pad in setup mode.
        GesturePwdActivity pad = next(GesturePwdActivity.class);
        assertEquals("请绘制手势密码，至少连接四个点", notice(pad));
        draw(pad, 3, 5, 7, 8);
        draw(pad, 3, 5, 7, 8);
        idleUntil("the new gesture", pad::isFinishing);
        assertTrue(UserInfo.instance().checkSetGesturePwd());
    }

    @Test
    public void threeWrongGesturesLogOut() {
        SafeSettingActivity safe = safeSettings();
        // The token is read before the lock flow, so the server session for that token can be
        // checked after the log-out.
        String token = app().getToken();
        setGesture(safe, 1, 5, 9, 8);
        GesturePwdActivity lock = backToForeground(safe);
        draw(lock, 1, 2, 3, 6);
        draw(lock, 1, 2, 3, 6);
        assertEquals("绘制错误,你还有1次机会", notice(lock));
        // The third wrong draw is the last try and brings up the same dialog as forgot-gesture.
        draw(lock, 1, 2, 3, 6);
        assertEquals("忘记手势密码，需要重新登录", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        loginScreenAfterExit();
        // The log-out clears the stored gesture, the server closes the session, and the app shows
        // no session-expired toast.
        assertTrue(TextUtils.isEmpty(UserInfo.instance().getGesturePassword()));
        idleUntil("the session ended", () -> !server.isSessionOpen(token));
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void lockAsksOverTheFirstScreenAfterTheSplashWhenTheAppStartsAgain() {
        setGesture(safeSettings(), 1, 5, 9, 8);
        // Every screen is torn down and forgotten so the next launch starts from scratch with only
        // the stored state kept.
        for (ActivityController<? extends Activity> c : controllers) {
            c.pause().stop().destroy();
        }
        controllers.clear();
        // Draining the started-activity queue keeps next() from picking up an intent left over
        // from earlier steps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        launch();
        // The relaunch starts MainActivity first, then the lock over it.
        next(MainActivity.class);
        GesturePwdActivity lock = next(GesturePwdActivity.class);
        assertEquals("请输入手势密码", notice(lock));
        assertEquals(View.GONE, lock.findViewById(R.id.exit_setting).getVisibility());
        draw(lock, 1, 5, 9, 8);
        intentOf(MainActivity.class);
    }

    // ------------------------------------------------------------------ account settings

    @Test
    public void pushOffAndOn() {
        SettingActivity s = settings();
        ToggleButton push = s.findViewById(R.id.tb_message_push);
        // Push starts on, and turning it off needs the dialog's confirmation.
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals("一旦关闭，您将无法第一时间获取我们的消息通知", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        idleUntil("push off", () -> "消息推送已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // The push status becomes 2 when off and 1 when on; turning it back on shows no dialog.
        assertEquals(2, app().getPushStatus());

        push.performClick();
        idleUntil("push on", () -> "消息推送已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, app().getPushStatus());
        assertTrue(push.isChecked());
    }

    @Test
    public void pushCancelledOrRefusedKeepsTheSwitch() {
        SettingActivity s = settings();
        ToggleButton push = s.findViewById(R.id.tb_message_push);
        push.performClick();
        // Cancelling the dialog leaves the switch on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_cancel).performClick();
        assertTrue(push.isChecked());

        // With the session token replaced, the server refuses the change, so both the switch and
        // the push status stay on.
        SessionManager.token = "expired";
        push.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        idleUntil("the refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(push.isChecked());
        assertEquals(1, app().getPushStatus());
    }

    @Test
    public void clearCache() throws Exception {
        // A 4096-byte file in the cache directory makes the shown cache size non-zero before the
        // screen opens.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity s = settings();
        TextView size = s.findViewById(R.id.showCache);
        assertFalse("0KB".equals(size.getText().toString()));
        s.findViewById(R.id.clear_catch).performClick();
        assertEquals("确定要清除缓存吗?", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        // The toast and the 0KB label are checked without waiting, so the clearing finishes within
        // the click.
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void updateFoundAndDownloaded() {
        // Version 5 is published as an optional update, and storage permissions are granted before
        // the settings screen opens.
        server.publishAppVersion(5, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity s = settings();
        // The update mark becoming visible is the sign that the version check has finished and its
        // dialog is up.
        idleUntil("the update dialog", () -> s.findViewById(R.id.iv_check_version).getVisibility() == View.VISIBLE);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("新版本5", ((TextView) d.findViewById(R.id.tv_content_updataapk)).getText().toString());
        // The close icon shows because this update is optional.
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_cancle_dialog).getVisibility());
        d.findViewById(R.id.tv_tip_sure).performClick();
        DownloadManager dm = (DownloadManager) s.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues exactly one DownloadManager request, for the APK path built from the
        // published version number.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request req = shadowOf(dm).getRequest(0);
        assertEquals(server.getBaseUrl() + "file/app-5.apk", shadowOf(req).getUri().toString());
    }

    @Test
    public void noUpdateOrAForcedOne() {
        SettingActivity s = settings();
        s.findViewById(R.id.version_ll).performClick();
        // With nothing newer published, tapping the version row only shows the latest-version
        // toast.
        idleUntil("the latest-version note", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.publishAppVersion(6, true);
        s.findViewById(R.id.version_ll).performClick();
        idleUntil("the forced update", () -> s.findViewById(R.id.iv_check_version).getVisibility() == View.VISIBLE);
        Dialog d = ShadowDialog.getLatestDialog();
        // A forced update hides the dialog's close icon.
        assertFalse(d.findViewById(R.id.iv_cancle_dialog).getVisibility() == View.VISIBLE);
    }

    @Test
    public void logOut() {
        SettingActivity s = settings();
        s.findViewById(R.id.exit_app).performClick();
        assertEquals("您确定退出吗?", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_cancel).performClick();
        // Cancelling keeps the user logged in.
        assertTrue(app().getLoginState());

        String token = app().getToken();
        s.findViewById(R.id.exit_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        assertFalse(app().getLoginState());
        // Confirming clears the login state and sets the token to an empty string within the
        // click.
        assertEquals("", app().getToken());
        loginScreenAfterExit();
        idleUntil("the session ended", () -> !server.isSessionOpen(token));
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void riskAssessment() {
        SettingActivity s = settings();
        // For the default phone number, the settings row shows a risk level.
        assertEquals("平衡型", ((TextView) s.findViewById(R.id.tv_risk_assessment_setting)).getText().toString());
        s.findViewById(R.id.risk_assessment).performClick();
        RiskAssessmentActivity risk = next(RiskAssessmentActivity.class);
        idleUntil("the level", () -> visibleTexts(risk.getWindow().getDecorView()).contains("平衡型"));
        risk.findViewById(R.id.tv_risk_look).performClick();
        assertEquals(server.getBaseUrl() + "page/risk-review", intentOf(WebViewActivity.class).getStringExtra("weburl"));
        // Opening the review page passes the review URL in the weburl extra and finishes the risk
        // screen.
        assertTrue(risk.isFinishing());

        s.findViewById(R.id.risk_assessment).performClick();
        RiskAssessmentActivity again = next(RiskAssessmentActivity.class);
        again.findViewById(R.id.tv_risk_assessment_again).performClick();
        assertEquals(server.getBaseUrl() + "page/risk-test", intentOf(WebViewActivity.class).getStringExtra("weburl"));
    }

    @Test
    public void riskAssessmentNeedsCertification() {
        // The second phone number's row shows the take-the-test label, and tapping it opens a
        // certification prompt without starting any screen.
        SettingActivity s = settings("13800000001");
        assertEquals("立即测评", ((TextView) s.findViewById(R.id.tv_risk_assessment_setting)).getText().toString());
        s.findViewById(R.id.risk_assessment).performClick();
        idleUntil("the certification prompt", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未完成实名认证"));
        assertTrue(shadowOf(s).getNextStartedActivity() == null);
    }

    @Test
    public void dealPasswordLocalChecks() {
        SafeSettingActivity safe = safeSettings();
        safe.findViewById(R.id.reset_dealPwds).performClick();
        ResetDealPwdActivity deal = next(ResetDealPwdActivity.class);
        assertTrue(visibleTexts(deal.getWindow().getDecorView()).contains("修改交易密码"));
        ((EditText) deal.findViewById(R.id.set_dealPwd)).setText("123");
        deal.findViewById(R.id.sure_dealPwd).performClick();
        // A three-digit deal password is refused with the deal_pwd string resource as a toast,
        // while six digits lead to the success screen.
        assertEquals(deal.getString(R.string.deal_pwd), ShadowToast.getTextOfLatestToast());
        ((EditText) deal.findViewById(R.id.set_dealPwd)).setText("123456");
        deal.findViewById(R.id.sure_dealPwd).performClick();
        next(ResetDealPwdSuccessActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    private SettingActivity settings() {
        return settings(PHONE);
    }

    /**
     * Stores a session for the phone number, launches the app, and waits for the mine tab's
     * setting row to be shown before clicking it.
     */
    private SettingActivity settings(String phone) {
        storeSession(phone);
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        // The row can be missing or hidden just after the tab click, so the wait checks both
        // cases.
        idleUntil("the mine tab", () -> main.findViewById(R.id.setting) != null && main.findViewById(R.id.setting).isShown());
        main.findViewById(R.id.setting).performClick();
        return next(SettingActivity.class);
    }

    /**
     * Goes one level deeper, from the settings screen to the security screen.
     */
    private SafeSettingActivity safeSettings() {
        settings().findViewById(R.id.safe_setting).performClick();
        return next(SafeSettingActivity.class);
    }

    /** Checks the login password from the security screen's row; the gesture pad that opens, or null. */
    private GesturePwdActivity checkPassword(SafeSettingActivity safe, int row) {
        // The row may be the gesture toggle or the reset row; either one opens the password check.
        safe.findViewById(row).performClick();
        CheckPasswordActivity check = next(CheckPasswordActivity.class);
        ((EditText) check.findViewById(R.id.et_pwd)).setText(PWD);
        check.findViewById(R.id.tv_login).performClick();
        // Returns null without taking an intent off the queue, so a pad that never starts is not
        // waited for.
        if (UserInfo.instance().checkGestureStatus()) {
            return null;
        }
        return next(GesturePwdActivity.class);
    }

    /**
     * Draws the same points twice to confirm them, waits for the pad to save and finish, then
     * resumes the security screen so it shows the new state.
     */
    private void setGesture(SafeSettingActivity safe, int... points) {
        GesturePwdActivity pad = checkPassword(safe, R.id.gusture_pwd);
        draw(pad, points);
        draw(pad, points);
        idleUntil("the gesture saved", pad::isFinishing);
        controllerOf(safe).pause().resume();
    }

    /** Sends every started screen to the background, then brings the top one back: the lock that opens. */
    private GesturePwdActivity backToForeground(Activity top) {
        // Clears leftover intents first, so that next() sees only what restarting the top screen
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        // Pauses and stops every controller, including top, to put the whole app in the
        // background.
        for (ActivityController<? extends Activity> c : controllers) {
            c.pause().stop();
        }
        controllerOf(top).restart().resume();
        return next(GesturePwdActivity.class);
    }

    /** After a log-out: MainActivity with exit_login, which hands over to the login screen. */
    private LoginActivity loginScreenAfterExit() {
        Intent exit = intentOf(MainActivity.class);
        assertTrue(exit.getBooleanExtra("exit_login", false));
        idleUntil("logged out", () -> !app().getLoginState());
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() instanceof MainActivity) {
                c.newIntent(exit);
                break;
            }
        }
        return next(LoginActivity.class);
    }

    /** Starts the next started activity of the class; the home screen's pop-up page may come first. */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        return (T) start(intentOf(expected));
    }

    /** The next intent that starts the class, passing over others started before it. */
    private Intent intentOf(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand back the matching intent. Each poll takes one
        // intent off the queue, so non-matching ones are thrown away. Example: a queue of an
        // unrelated page followed by MainActivity yields the MainActivity intent on the second
        // poll, and the first intent is lost.
        final Intent[] started = new Intent[1];
        idleUntil("a " + cls.getSimpleName() + " to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && cls.getName().equals(started[0].getComponent().getClassName());
        });
        return started[0];
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        // Matches by identity, so an activity started by the app but never passed through next()
        // is not found.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new AssertionError("not started here: " + a);
    }

    private static String notice(GesturePwdActivity pad) {
        return ((TextView) pad.findViewById(R.id.notice)).getText().toString();
    }

    private static String dialogText(int id) {
        // Reads from the most recently shown dialog, so it must be called right after the action
        // that opens the expected dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Draws on the gesture pad through the points 1..9 (row by row), as a finger does. */
    private static void draw(GesturePwdActivity pad, int... points) {
        View v = pad.findViewById(R.id.nsv);
        int w = v.getWidth();
        int h = v.getHeight();
        // The grid uses the smaller padded side and is centred along the larger one.
        float size = Math.min(w - v.getPaddingLeft() - v.getPaddingRight(), h - v.getPaddingTop() - v.getPaddingBottom());
        float left = v.getPaddingLeft() + (w - v.getPaddingLeft() - v.getPaddingRight() - size) / 2;
        float top = v.getPaddingTop() + (h - v.getPaddingTop() - v.getPaddingBottom() - size) / 2;
        float cell = size / 3;
        // All events share one down time, and each later event is one millisecond later.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int p = points[i] - 1;
            float x = left + cell * (p % 3) + cell / 2;
            float y = top + cell * (p / 3) + cell / 2;
            // The first point sends DOWN and every later point sends MOVE, and an UP follows the
            // last point at the same spot. An empty points array sends no events.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
