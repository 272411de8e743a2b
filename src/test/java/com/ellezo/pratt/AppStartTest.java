/*
 * Drives app start-up from the launcher. Without a stored session the splash screen leads to
 * login. With a session stored through storeSession it leads to the main screen, whose four nav
 * tabs the test then taps in turn. After each tap the main looper runs until that tab's fragment
 * shows text served by the test server, so a tab counts as loaded only when its visible views
 * carry the expected entry.
 */
package com.ellezo.pratt;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ellezo.pratt.home.view.FindFragment;
import com.ellezo.pratt.home.view.HomeFragment;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.SplashActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.product.view.ProductFragment1;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher's splash screen counts down and opens login or the main screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startsToLoginWithoutSession() {
        // launch returns the launcher activity itself; next then waits for the activity it starts
        // and builds that one.
        assertEquals(SplashActivity.class, launch().getClass());
        LoginActivity login = next(LoginActivity.class);
        System.out.println(screen(login));
        // The texts come from the whole decor view, so any visible view in the login window can
        // match.
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("注册"));
    }

    @Test
    public void startsToMainWithStoredSession() {
        // The session has to be stored before launch so the splash screen finds a logged-in state
        // when it decides where to go.
        storeSession("13800000000");
        launch();
        MainActivity main = next(MainActivity.class);
        // Tab contents arrive from the server asynchronously; idleUntil keeps running the main
        // looper and fails after 15 seconds.
        idleUntil("the home tab's hot products", () -> texts(main, HomeFragment.class).contains("稳享一号90天"));
        System.out.println(screen(main));

        main.findViewById(R.id.rl_nav_product).performClick();
        idleUntil("the product counts", () -> texts(main, ProductFragment1.class).contains("预约中(4)"));
        main.findViewById(R.id.rl_nav_find).performClick();
        idleUntil("the articles", () -> texts(main, FindFragment.class).contains("本周市场回顾"));
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the user's name", () -> texts(main, UserFragment.class).contains("张三"));
        // The mine tab is the fourth page, so the pager's zero-based current item is 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_home_page)).getCurrentItem());
    }

    /**
     * Returns the visible texts of the first fragment of the tab's class that has a view, or an
     * empty list while none is created, so idleUntil keeps waiting instead of failing.
     */
    private static List<String> texts(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return visibleTexts(f.getView());
            }
        }
        return Collections.emptyList();
    }
}
