/*
 * Drives the app from a launch into MainActivity against the test server and checks what the main
 * shell shows first: the disclaimer and address prompt for a new user, server-supplied toolbar
 * icons for a confirmed one, and a page link that lands on the product tab. Each test stores a
 * seeded session, launches, takes the next started activity with next() and then pumps the looper
 * with idleUntil until the awaited state appears. The helpers find a showing dialog by class, read
 * a dialog's text and read the URI a drawee's controller describes.
 */
package com.ellezo.pratt.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.MianZeDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.utils.SpUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's start-up calls: the disclaimer, the address prompt and the toolbar icons. */
public class MainShellJobTest extends AppTestBase {

    /** Has not confirmed the disclaimer and has no delivery address. */
    private static final String NEW_USER = "13800000003";
    /** Has confirmed the disclaimer and has addresses. */
    private static final String PHONE = "13800000000";

    /** A fresh process starts with the popup flag set (Globals); earlier tests in this JVM may have changed it. */
    @Before
    public void freshProcessFlags() {
        Globals.IS_SHOW_DIALOG_ACTIVITY = true;
    }

    @Test
    public void disclaimerAndAddressPromptAtStart() {
        // NEW_USER's seed data lacks both the disclaimer confirmation and an address, so both
        // prompts are due at start.
        storeSession(NEW_USER);
        launch();
        MainActivity main = next(MainActivity.class);
        // Both dialogs are awaited together because the test handles them in turn afterwards.
        idleUntil("the disclaimer and the address prompt",
                () -> shown(MianZeDialog.class) != null && shown(CommonDialog.class) != null);

        Dialog disclaimer = shown(MianZeDialog.class);
        assertEquals("免责提示", text(disclaimer, R.id.tv_dialog_mianze_title));
        assertEquals("本平台展示的产品信息仅供参考，不构成投资建议。投资有风险，选择需谨慎。",
                text(disclaimer, R.id.tv_dialog_mianze_content));
        // the disclaimer comes before the activity popup
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Checked before the tap so that the later wait shows the tap itself sent the
        // confirmation.
        assertFalse(server.isDisclaimerConfirmed(NEW_USER));
        disclaimer.findViewById(R.id.tv_mianze_i_know).performClick();
        // The dialog closes at once on the tap, but the server call finishes later, so it is
        // awaited separately.
        assertFalse(disclaimer.isShowing());
        idleUntil("the confirmation at the server", () -> server.isDisclaimerConfirmed(NEW_USER));

        Dialog address = shown(CommonDialog.class);
        assertEquals("温馨提示", text(address, R.id.tv_title));
        assertEquals("为了避免无法及时给您邮寄京东E卡，请尽快填写您的收货地址。", text(address, R.id.tv_content));
        // A user without an address ends with address_inform at 1; the confirmed user in the next
        // test ends with 0.
        assertEquals(1, SpUtils.getParam("address_inform", 0));
        assertEquals("前往填写地址", text(address, R.id.tip_sure));
        address.findViewById(R.id.tip_sure).performClick();
        SelectSendAddressActivity select = next(SelectSendAddressActivity.class);
        assertTrue(visibleTexts(select.getWindow().getDecorView()).contains("收货地址管理"));
        // MainActivity stays running beneath the address screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void confirmedUserWithAddressGetsNoPromptsAndServerToolbarIcons() {
        storeSession(PHONE);
        launch();
        MainActivity main = next(MainActivity.class);
        SimpleDraweeView home = main.findViewById(R.id.sdv_nav_home);
        // The home icon's selected image is the one awaited; once it is set, the other three are
        // checked without waiting.
        idleUntil("the server's toolbar icons", () -> uri(home).contains("img/tab_home_selected.png"));
        assertTrue(uri(main.findViewById(R.id.sdv_nav_product)).contains("img/tab_product.png"));
        assertTrue(uri(main.findViewById(R.id.sdv_nav_find)).contains("img/tab_find.png"));
        assertTrue(uri(main.findViewById(R.id.sdv_nav_mine)).contains("img/tab_mine.png"));
        // The default of -1 keeps the wait going until a value is stored, and 0 means no prompt
        // was due for this user.
        idleUntil("the address prompt answer", () -> Integer.valueOf(0).equals(SpUtils.getParam("address_inform", -1)));
        assertNull(shown(MianZeDialog.class));
        assertNull(shown(CommonDialog.class));

        main.findViewById(R.id.rl_nav_find).performClick();
        // Runs the work the tab click posted before the icons are read.
        shadowOf(getMainLooper()).idle();
        assertTrue(uri(main.findViewById(R.id.sdv_nav_find)).contains("img/tab_find_selected.png"));
        assertTrue(uri(home).contains("img/tab_home.png"));
        // The tapped tab swaps images with home: find turns to its selected image, and home to its
        // plain one.
        assertTrue(main.findViewById(R.id.tv_nav_find).isSelected());
    }

    @Test
    public void pageLinkOpensTheProductTabAtAColdStartAndWhileRunning() {
        storeSession(PHONE);
        // Makes Robolectric check started intents against the manifest, so the link must resolve
        // to a declared activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = server.getBaseUrl() + "page/activity-1";
        // Takes the href of the page's anchor whose text is 理财, which becomes the link handed to
        // the web view.
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("href=\"([^\"]*)\">理财<").matcher(fetch(url));
        assertTrue(a.find());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("weburl", url);
        WebViewActivity web = (WebViewActivity) start(page);
        WebView view = web.findViewById(R.id.webview);
        // The link goes straight to the page's WebViewClient, as a tap inside the page would send
        // it.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, a.group(1));
        assertTrue(web.isFinishing());

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager shows the link's intent reaches MainActivity, not
        // just that it names it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        ViewPager tabs = main.get().findViewById(R.id.vp_home_page);
        // A cold start from the link lands on tab 1.
        assertEquals(1, tabs.getCurrentItem());
        tabs.setCurrentItem(0);
        // With the tab reset to 0, the same link arrives at the running instance through
        // onNewIntent and must switch it back to tab 1.
        main.newIntent(link);
        assertEquals(1, tabs.getCurrentItem());
    }

    // ------------------------------------------------------------------ helpers

    private static Dialog shown(Class<? extends Dialog> cls) {
        // ShadowDialog keeps every dialog shown so far, so isShowing filters out the ones already
        // dismissed; the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        // Null when no dialog of the class is showing, which the tests use to assert that none
        // appeared.
        return null;
    }

    private static String text(Dialog d, int id) {
        // The text is trimmed so surrounding whitespace in the view does not affect the
        // comparisons.
        return ((android.widget.TextView) d.findViewById(id)).getText().toString().trim();
    }

    /** The image request the drawee's controller was built for (its description names the URI). */
    private static String uri(View v) {
        // String.valueOf turns a missing controller into "null", so the callers' contains checks
        // fail instead of throwing.
        return String.valueOf(((SimpleDraweeView) v).getController());
    }
}
