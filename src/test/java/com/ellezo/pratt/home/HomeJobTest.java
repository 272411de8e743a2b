/*
 * Drives the app's home-area flows end to end under Robolectric, against a local test server that
 * the tests reach through `server`. Most tests follow the same pattern. They store a session or
 * launch once to cache data, start an activity, and wait with idleUntil until the server's data
 * has rendered. Then they act the way a user would, by clicking visible text or dispatching touch
 * events, or they call the web bridge and the broadcast receiver directly. Finally they assert on
 * the next started activity, the URL the WebView last loaded, preferences, or records the server
 * kept. Two pieces of global state are reset or released between tests: the LocalBroadcastManager
 * singleton is cleared before each test, and EventBus subscribers are unregistered in finally
 * blocks.
 */
package com.ellezo.pratt.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.event.DaySignShareEvent;
import com.ellezo.pratt.home.view.BaseJsObject;
import com.ellezo.pratt.home.view.FindFragment;
import com.ellezo.pratt.home.view.HomeFragment;
import com.ellezo.pratt.home.view.HotActivitiesListActivity;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.NewsFlashListActivity;
import com.ellezo.pratt.home.view.SplashActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.jpush.MyReceiver;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.MessageCenterActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.utils.SpUtils;
import com.misano.android.wxapi.WXEntryActivity;
import com.qiyukf.unicorn.api.ServiceSessionActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash ad, home and find tabs, articles, activities, web pages, pushes, WeChat and customer service. */
public class HomeJobTest extends AppTestBase {

    /**
     * Session key for every logged-in test; the server's per-user records (confirmed push ids,
     * share counts) are queried with this same value, so storeSession and those checks must use it
     * together.
     */
    private static final String PHONE = "13800000000";

    // ------------------------------------------------------------------ jobs

    @Test
    public void splashAdFromLastStartOpensItsLink() {
        // The first launch has no session and so lands on login; it also fills the "launch_info"
        // preference, and the wait holds until that preference is no longer its empty default, so
        // the next launch has an ad to show.
        launch();
        next(LoginActivity.class);
        idleUntil("the splash banner cached", () -> !"".equals(SpUtils.getParam("launch_info", "")));

        storeSession(PHONE);
        SplashActivity splash = (SplashActivity) launch();
        TextView skip = splash.findViewById(R.id.stop_timer);
        // Waits for the countdown to appear, then requires exactly one digit from 1 to 4 before
        // the label, e.g. "3跳过"; a count of 0 or 10 fails the match.
        idleUntil("the ad's countdown", () -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().endsWith("跳过"));
        assertTrue(skip.getText().toString().matches("[1-4]跳过"));
        // With a session, tapping the ad is expected to open the ad's web page and then the main
        // screen, in that order.
        splash.findViewById(R.id.iv_main_nav).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        next(MainActivity.class);
        assertEquals("启动页", web.getTitle().toString());
        assertTrue(lastUrl(web).endsWith("page/splash-1"));
    }

    @Test
    public void splashAdLoggedOutGoesToLoginWithLinkAndSkipGoesOn() {
        launch();
        next(LoginActivity.class);
        idleUntil("the splash banner cached", () -> !"".equals(SpUtils.getParam("launch_info", "")));

        // No session here, so the ad tap is expected to route to login, carrying the link in
        // "weburl" and the "from_splash" flag.
        SplashActivity splash = (SplashActivity) launch();
        View skip = splash.findViewById(R.id.stop_timer);
        idleUntil("the ad", () -> skip.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.iv_main_nav).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().getStringExtra("weburl").endsWith("page/splash-1"));
        assertTrue(login.getIntent().getBooleanExtra("from_splash", false));

        // A fresh splash launch whose skip button goes straight on to login, since there is still
        // no session.
        SplashActivity again = (SplashActivity) launch();
        View skip2 = again.findViewById(R.id.stop_timer);
        idleUntil("the ad", () -> skip2.getVisibility() == View.VISIBLE);
        skip2.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void homeTabFillsAndOpensBannersAndProducts() throws Exception {
        MainActivity main = startMain();
        // All eight texts must be present at once (four product names, the card pack icon, the
        // slogan and two article titles), so the wait covers every home section's load, not only
        // the first.
        idleUntil("the home sections", () -> {
            List<String> t = texts(main, HomeFragment.class);
            return t.contains("稳享一号90天") && t.contains("稳享二号180天") && t.contains("新手专享30天")
                    && t.contains("新手体验60天") && t.contains("卡券包") && t.contains("精选稳健产品，收益看得见")
                    && t.contains("本周市场回顾") && t.contains("利率走势分析");
        });
        System.out.println(screen(main));
        ViewPager banners = main.findViewById(R.id.vp_top_carousel_figure);
        // Expects the indicator group to hold two children, matching the two banners the server
        // returns.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.rg_indicator)).getChildCount());
        // Autoplay is stopped first so the pager stays on its first page and the tap opens
        // banner-1 and not whichever page is showing.
        stopPlay(banners);
        tap(banners);
        assertTrue(lastUrl(next(WebViewActivity.class)).endsWith("page/banner-1"));

        // Clicking a product name in the home tab opens the product detail screen, with that
        // product's id passed as the "product_id" extra.
        clickText(tab(main, HomeFragment.class), "稳享二号180天");
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        assertEquals("P1002", detail.getIntent().getStringExtra("product_id"));

        // the middle icon, the help link and the floating activity icon open what they name
        clickText(tab(main, HomeFragment.class), "积分商城");
        next(com.ellezo.pratt.integra.view.IntegralActivity.class);
        main.findViewById(R.id.tv_help).performClick();
        assertTrue(lastUrl(next(WebViewActivity.class)).endsWith("page/help-center"));
        // The floating icon becomes visible only after its data arrives, so the test waits before
        // clicking it.
        idleUntil("the activity icon", () -> main.findViewById(R.id.iv_customer_sevice).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_customer_sevice).performClick();
        assertTrue(lastUrl(next(WebViewActivity.class)).endsWith("page/activity-2024"));

        // A simulated pull-to-refresh; once the layout stops refreshing, the product list must
        // still hold its first product.
        SwipeRefreshLayout ptr = main.findViewById(R.id.ptr_frame);
        pull(ptr);
        idleUntil("the reload to end", () -> !ptr.isRefreshing());
        assertTrue(texts(main, HomeFragment.class).contains("稳享一号90天"));
    }

    @Test
    public void findTabCategoriesAndArticles() {
        MainActivity main = startMain();
        // Switches to the find tab through the bottom navigation; its fragment view must then show
        // both categories and two articles.
        main.findViewById(R.id.rl_nav_find).performClick();
        idleUntil("the categories and articles", () -> {
            List<String> t = texts(main, FindFragment.class);
            return t.contains("市场观察") && t.contains("理财课堂") && t.contains("本周市场回顾") && t.contains("利率走势分析");
        });
        clickText(tab(main, FindFragment.class), "利率走势分析");
        assertTrue(lastUrl(next(WebViewActivity.class)).endsWith("page/article-2"));

        clickText(tab(main, FindFragment.class), "市场观察");
        NewsFlashListActivity list = next(NewsFlashListActivity.class);
        assertEquals("市场观察", list.getTitle().toString());
        // The category list must show its three articles and must not show an article from the
        // other category.
        idleUntil("the category's articles", () -> visibleTexts(list.findViewById(R.id.listView)).containsAll(
                java.util.Arrays.asList("本周市场回顾", "利率走势分析", "季度经济展望")));
        assertFalse(visibleTexts(list.findViewById(R.id.listView)).contains("如何配置家庭资产"));
        // Dragging up asks for the next page; the server has none, and the list reports this with
        // a toast.
        pullUp(list.findViewById(R.id.ptr));
        idleUntil("the empty next page", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));

        clickText(list.findViewById(R.id.listView), "季度经济展望");
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("季度经济展望", web.getTitle().toString());
        assertTrue(lastUrl(web).endsWith("page/article-5"));
    }

    @Test
    public void hotActivitiesFromTheHomeTabByState() {
        MainActivity main = startMain();
        idleUntil("the middle tabs", () -> texts(main, HomeFragment.class).contains("热门活动"));
        clickText(tab(main, HomeFragment.class), "热门活动");
        HotActivitiesListActivity hot = next(HotActivitiesListActivity.class);
        // The tab labels carry per-state counts from the server, two activities in each of the
        // three states.
        idleUntil("the counts", () -> visibleTexts(hot.findViewById(R.id.tabs)).containsAll(
                java.util.Arrays.asList("进行中(2)", "即将开始(2)", "已结束(2)")));
        ViewPager pager = hot.findViewById(R.id.viewpager);
        // Page 0 holds underway activities. Rows are read from the list adapter, and the footer
        // text appears once every row is loaded.
        idleUntil("the underway activities", () -> urlsOf(pager, 0).size() == 2);
        assertTrue(urlsOf(pager, 0).get(0).endsWith("img/activity_1.png"));
        idleUntil("the all-shown footer", () -> visibleTexts(pager).contains("已显示全部"));
        // Page 2 holds ended activities; its second row's image must be activity_6.
        pager.setCurrentItem(2);
        idleUntil("the ended activities", () -> urlsOf(pager, 2).size() == 2);
        assertTrue(urlsOf(pager, 2).get(1).endsWith("img/activity_6.png"));
    }

    @Test
    public void webPageLoadsAndItsBridgeReachesHandlers() {
        storeSession(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("weburl", server.getBaseUrl() + "page/activity-1");
        intent.putExtra("weburl_article_name", "新春理财节");
        WebViewActivity web = (WebViewActivity) start(intent);
        assertEquals(server.getBaseUrl() + "page/activity-1", lastUrl(web));
        // Fetches the object the activity registered on its WebView under the JavaScript name
        // "share", so the test can call bridge methods directly, as page script would.
        BaseJsObject js = (BaseJsObject) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("share");

        // An argument of 1 disables the pull-to-refresh layout; 0 enables it again.
        js.surportPulldownRefresh(1);
        assertFalse(web.findViewById(R.id.refersh_web).isEnabled());
        // closeWindow takes a JSON argument, stores the risk level name in the application, and
        // finishes the page.
        js.closeWindow("{\"riskLevel\":2,\"riskLevelName\":\"稳健型\"}");
        assertEquals("稳健型", app().getRiskLevelName());
        assertTrue(web.isFinishing());
        // A share request with "recommend":1 opens a share dialog; choosing the WeChat friend
        // target ends in the not-installed toast.
        js.shareWx("{\"recommend\":1,\"type\":3,\"eventType\":2,\"sharePic\":0,\"shareType\":1,\"title\":\"新春\",\"invitationUrl\":\"page/x\"}");
        idleUntil("the share choice", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_wx_friend).performClick();
        idleUntil("the not-installed notice", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushOpensTargetAndIsConfirmed() {
        MainActivity main = startMain();
        // Three message types are covered: 1 opens product detail by RefId, 4 opens the message
        // center, and 2 opens a web page at JumpUrl. Each MessageId must then be confirmed to the
        // server under the user.
        push("{\"MessageType\":\"1\",\"RefId\":\"P1003\",\"MessageId\":\"M9\"}");
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        assertEquals("P1003", detail.getIntent().getStringExtra("product_id"));
        push("{\"MessageType\":\"4\",\"MessageId\":\"M10\"}");
        next(MessageCenterActivity.class);
        push("{\"MessageType\":\"2\",\"JumpUrl\":\"" + server.getBaseUrl() + "page/article-1\",\"MessageId\":\"M11\"}");
        assertTrue(lastUrl(next(WebViewActivity.class)).endsWith("page/article-1"));
        idleUntil("the confirmations", () -> server.getConfirmedPushMessages(PHONE).containsAll(
                java.util.Arrays.asList("M9", "M10", "M11")));
        assertFalse(main.isFinishing());
        // logged out with no user kept: confirmed by the device's registration id
        app().clearTokenAndLoginStatus();
        app().saveUserInfo("");
        push("{\"MessageType\":\"4\",\"MessageId\":\"M12\"}");
        idleUntil("the confirmation by the device", () -> server.getConfirmedPushMessages(PHONE).contains("M12"));
    }

    @Test
    public void wechatShareResultFinishesAndCountsTheShare() {
        // Prepares a pending share from a web page before the WeChat result comes back; the idle
        // lets the share request run first.
        storeSession(PHONE);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        page.putExtra("weburl", server.getBaseUrl() + "page/activity-2");
        WebViewActivity web = (WebViewActivity) start(page);
        BaseJsObject js = (BaseJsObject) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("share");
        js.shareWx("{\"recommend\":1,\"type\":3,\"eventType\":1,\"sharePic\":0,\"shareType\":1}");
        shadowOf(getMainLooper()).idle();

        // The subscriber is registered only around the callback and unregistered in finally, so it
        // cannot collect events in later tests that use the default bus.
        ShareEvents subscriber = new ShareEvents();
        List<Object> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        try {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            // An OK share response must finish the callback activity, post exactly one
            // DaySignShareEvent, and lead the server to count one share for the user.
            Activity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
            assertTrue(wx.isFinishing());
            assertEquals(1, events.size());
            idleUntil("the share recorded", () -> server.getShareCount(PHONE) == 1);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void onlineServiceFromHomeGetsTheUser() {
        MainActivity main = startMain();
        idleUntil("the home tab", () -> texts(main, HomeFragment.class).contains("稳享一号90天"));
        main.findViewById(R.id.tv_online_contract).performClick();
        ServiceSessionActivity service = next(ServiceSessionActivity.class);
        assertEquals("在线客服", service.getTitle().toString());
        assertTrue(visibleTexts(service.getWindow().getDecorView()).toString().contains("大金所首页在线客服"));
        // the user info arrives with its own reply and is stored 1.5 s later on the main looper
        idleUntil("the service user stored", () -> {
            // Each check advances the main looper clock by 100 ms, so the 1.5 s delay has passed
            // after at least 15 checks; the stored id must then equal the user number.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return java.util.Objects.equals(app().getUserInfo().getUserNum(), SpUtils.getParam("usf_userId", ""));
        });
    }

    @Test
    public void mainShellStartUpPopupDeepLinkAndBack() {
        // At startup the main screen opens a popup activity with the campaign link and stores the
        // campaign id in preferences.
        MainActivity main = startMain();
        com.ellezo.pratt.dialog.DialogActivity popup = next(com.ellezo.pratt.dialog.DialogActivity.class);
        assertTrue(popup.getIntent().getStringExtra("weburl").endsWith("page/activity-2024"));
        assertEquals("ACT2024", SpUtils.getParam("activity_id", ""));

        // The first back press only shows a toast and keeps the shell running; the second press
        // finishes it.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());

        // A deep link whose id is 3 selects page index 3 of the main pager.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        link.setData(android.net.Uri.parse("pratt://main?id=3"));
        MainActivity linked = (MainActivity) start(link);
        assertEquals(3, ((ViewPager) linked.findViewById(R.id.vp_home_page)).getCurrentItem());
    }

    // ------------------------------------------------------------------ checks and error paths

    @Test
    public void pushBranchesLoggedOutAndBadPayload() {
        // Logged out, a product push opens login instead and carries the push as the
        // "jpush_object" extra.
        push("{\"MessageType\":\"1\",\"RefId\":\"P1001\",\"MessageId\":\"M1\"}");
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().hasExtra("jpush_object"));
        // A notification intent with no extras, then a payload that is not JSON. The assertion
        // requires that neither one leaves a started activity in the queue.
        Intent noExtras = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), noExtras);
        push("not json");
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatCancelAndForeignIntentFinishWithoutEvent() {
        // A cancelled share, a login auth response and an intent without the WeChat extras must
        // each finish the callback activity, and none of them may post a share event.
        ShareEvents subscriber = new ShareEvents();
        List<Object> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        try {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get().isFinishing());
            SendAuth.Resp login = new SendAuth.Resp();
            login.errCode = BaseResp.ErrCode.ERR_OK;
            login.code = "code";
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(login)).setup().get().isFinishing());
            Intent foreign = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, foreign).setup().get().isFinishing());
            assertTrue(events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void webBridgeChecks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("weburl", server.getBaseUrl() + "page/about");
        WebViewActivity web = (WebViewActivity) start(intent);
        BaseJsObject js = (BaseJsObject) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("share");
        // With "recommend":0, the share button area stays hidden.
        js.shareWx("{\"recommend\":0}");
        assertEquals(View.GONE, web.findViewById(R.id.right_iv_ll).getVisibility());
        js.surportPulldownRefresh(0);
        assertTrue(web.findViewById(R.id.refersh_web).isEnabled());
        // The lottery bridge call opens the hot activities list.
        js.lotteryBtn("7");
        next(HotActivitiesListActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The local broadcast manager is kept across tests with the previous test's looper; each test starts a new one. */
    @org.junit.Before
    public void newLocalBroadcasts() throws Exception {
        // The private field is found by name; if the support library renames it, getDeclaredField
        // throws and every test in the class fails before it runs.
        Field f = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static class ShareEvents {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(DaySignShareEvent e) {
            events.add(e);
        }
    }

    private MainActivity startMain() {
        // The session is stored before launch so the splash routes to the main screen rather than
        // to login, as the splash tests show.
        storeSession(PHONE);
        launch();
        return next(MainActivity.class);
    }

    private void push(String extra) {
        // Rebuilds the broadcast the push library sends when a notification is opened: the action,
        // the app's package as category, the payload under the EXTRA key, and notification id 7.
        // Idling delivers it, so the receiver has run by the time this returns.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addCategory("com.ellezo.pratt");
        Bundle b = new Bundle();
        b.putString("cn.jpush.android.EXTRA", extra);
        b.putInt("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtras(b);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    /** The intent WeChat starts the app's callback with: its token, the checksummed sender and the result. */
    private static Intent fromWeChat(BaseResp resp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        Bundle b = new Bundle();
        // The response's own fields go into the bundle first, and the sender extras are added on
        // top.
        resp.toBundle(b);
        intent.putExtras(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x27000D00;
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", version);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, version and package values set above, so
        // all three must stay in step with it.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        // The command type tells the receiving side which response class the bundle holds.
        intent.putExtra("_wxapi_command_type", resp.getType());
        return intent;
    }

    private static String lastUrl(WebViewActivity web) {
        // Reads the URL the WebView shadow last recorded, whether the page loaded it at start or a
        // click loaded it later.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of the given class that has one; fragments
        // without a view are skipped, and it fails when none match.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<String> texts(MainActivity main, Class<? extends Fragment> cls) {
        // Same search as tab, but it returns an empty list instead of failing, so idleUntil
        // conditions simply stay false while the tab is still building.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return visibleTexts(f.getView());
            }
        }
        return Collections.emptyList();
    }

    /** Clicks the visible text as a finger would: its clickable row or view. */
    private static void clickText(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        View v = found;
        // Walks up from the matched text. A view whose parent is an AdapterView gets an item click
        // at its position, since list rows are handled by the list's item listener rather than
        // their own. Otherwise the nearest ancestor with a click listener is clicked.
        while (v != null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("\"" + text + "\" is not clickable");
    }

    private static TextView find(View v, String text) {
        // Depth-first in child order, skipping invisible and gone subtrees; the view's text must
        // equal the target exactly once trimmed, and the first match wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void stopPlay(ViewPager pager) throws Exception {
        // Looked up on the pager's runtime class, so a pager without a public stopPlay method
        // makes this throw and the test fail.
        pager.getClass().getMethod("stopPlay").invoke(pager);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at (20,20) and up 50 ms later at (22,21); the finger moves only two pixels, so the
        // pager reads a tap, not a swipe.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 22, 21, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
    }

    /** A pull-down as the refresh layout reports it to its listener. */
    private static void pull(SwipeRefreshLayout ptr) throws Exception {
        // setRefreshing does not call the listener, so the listener is read from its private field
        // and called directly. The spinner is turned on first so the test can see the reload end
        // when it becomes false.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ptr.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(ptr)).onRefresh();
    }

    /** A finger drag upwards over the frame. */
    private static void pullUp(View frame) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the horizontal center, 20 px above the bottom. Thirty moves of 30 px
        // each, 10 ms apart, lift the finger 900 px in total before release at 400 ms. For a 1000
        // px frame that runs from y 980 to y 80.
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() - 20;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 900, 0));
    }

    /** Image URLs of the rows the tab's list shows. */
    private static List<String> urlsOf(ViewPager pager, int page) {
        List<String> urls = new ArrayList<>();
        // Takes the page's fragment from the state adapter; if its view is not yet built, the
        // empty list keeps the caller waiting.
        android.support.v4.app.FragmentStatePagerAdapter a = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        Fragment f = a.getItem(page);
        if (f.getView() == null) {
            return urls;
        }
        android.widget.ListView list = f.getView().findViewById(R.id.listView);
        // Null items are skipped, and String.valueOf turns a missing image URL into the text
        // "null", not an exception.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                urls.add(String.valueOf(((com.ellezo.pratt.home.model.HotActivitiesRsp.HotActivitiesRspData.RecordList) item).getHotUrl()));
            }
        }
        return urls;
    }
}
