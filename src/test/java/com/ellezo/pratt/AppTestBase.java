package com.ellezo.pratt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.UserInfo;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import necer.network.SessionManager;
import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free loopback port, points the app at it through the
 * "release_url" setting and drives the app's screens as the program starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        SpUtils.setParam("release_url", server.start(0));
        Api.movieService = null;
        SessionManager.token = null;
        // FileProvider keeps the roots it parsed in a static map; each test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // UserInfo is a process-wide singleton: empty its in-memory copies as a fresh install has them.
        UserInfo u = UserInfo.instance();
        u.setGestureStatus("");
        u.setGetHasSetGesturePwd("");
        u.setPhoneNo("");
        u.removeGesturePassword();
    }

    @After
    public void stopServer() throws InterruptedException {
        // replies still on their way would reach the next test's main looper: let them land here
        long end = System.currentTimeMillis() + 5000;
        while (server.quietMillis() < 300 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // and the frames their views asked for
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        server.stop();
    }

    protected MyApplication app() {
        return MyApplication.getInstance();
    }

    /** Stores a session for the phone as a login does, so the next start is logged in. */
    protected void storeSession(String phone) {
        SessionManager.token = server.seedSession(phone);
        app().saveToken();
        app().saveLoginState(true);
        app().saveUserInfo(server.userInfoJson(phone));
    }

    /** Starts the launcher activity that the manifest names. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (network replies and timers arrive there) until the condition holds. */
    protected void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // the splash countdown posts its navigation once a second until it runs: when the test's
        // main thread was busy for a second, the same start was posted twice
        Intent again;
        while ((again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && started[0].getComponent().equals(again.getComponent())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return (T) start(started[0]);
    }

    /** The page at the URL, as a browser gets it; fails unless it answers 200. */
    protected static String fetch(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(url, 200, c.getResponseCode());
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts of each data row of a list (headers and footers left out). */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(visibleTexts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\": "
                + visibleTexts(activity.getWindow().getDecorView());
    }
}
