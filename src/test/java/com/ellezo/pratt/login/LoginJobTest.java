/*
 * Drives the login screen end to end under Robolectric against the local test server `server`.
 * Each test calls launch(), takes the LoginActivity it opens with next(), fills both fields with
 * type() and clicks the login button. The first test checks that a good login finishes the login
 * screen, opens MainActivity and records the session. The second walks the local input checks
 * before it reaches the server's refusal. The third selects the local server in a long-press
 * dialog and shows that a fresh start logs in against it.
 */
package com.ellezo.pratt.login;

import android.widget.EditText;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import necer.network.SessionManager;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password from the launcher. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void logsInAndOpensMain() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        // This pair matches the server's known account; the refusal test below changes only the
        // password to get the server's error.
        type(login, "13800000000", "abc12345");
        login.findViewById(R.id.tv_login).performClick();

        next(MainActivity.class);
        assertTrue(login.isFinishing());
        // The static SessionManager.token must be set and equal the app's stored token, so the
        // network layer and the app state agree after login.
        assertNotNull(SessionManager.token);
        assertEquals(SessionManager.token, app().getToken());
        assertTrue(app().getLoginState());
        assertEquals("张三", app().getUserName());
        assertEquals("13800000000", SpUtils.getParam("save_login_phone_num", ""));
    }

    @Test
    public void refusesBadInputAndWrongPassword() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        // With an empty phone the login button stays disabled, so this case is checked by state
        // rather than by a click.
        type(login, "", "abc12345");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());

        // This is an 11-digit number that starts with 12. It is refused before any request, which
        // is why the toast can be asserted straight after the click.
        type(login, "12800000000", "abc12345");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Five characters are below the 6–16 length rule, again a local check with an immediate
        // toast.
        type(login, "13800000000", "abc12");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("密码为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());

        // Input that passes the local checks goes to the server, so the test idles until the
        // refusal toast arrives instead of asserting at once.
        type(login, "13800000000", "abc123456");
        login.findViewById(R.id.tv_login).performClick();
        idleUntil("the server's refusal", () -> "手机号或登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(app().getLoginState());
    }

    @Test
    public void chosenEnvironmentIsTheServerOfTheNextStart() throws Exception {
        launch();
        // A long press on the top image opens an environment dialog. Its test_debug entry switches
        // Api.getBaseUrl() to the local server on DEFAULT_PORT.
        next(LoginActivity.class).findViewById(R.id.sdv_top_bg_login).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.test_debug).performClick();
        assertEquals("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/", Api.getBaseUrl());

        // The server is restarted on the same port, so the second login only works if the chosen
        // base URL carried over into the new start.
        server.stop();
        server = new StandInServer();
        server.start(StandInServer.DEFAULT_PORT);
        Api.movieService = null; // a new start builds the service again
        launch();
        LoginActivity login = next(LoginActivity.class);
        type(login, "13800000000", "abc12345");
        login.findViewById(R.id.tv_login).performClick();
        next(MainActivity.class);
    }

    /**
     * Sets both fields together. The login button's enabled state follows these texts, as the
     * empty-phone case shows.
     */
    private static void type(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
    }
}
