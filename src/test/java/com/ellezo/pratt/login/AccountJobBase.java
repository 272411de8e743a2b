package com.ellezo.pratt.login;

import android.app.Activity;
import android.content.Intent;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.home.view.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account jobs: the image code a user reads, the single MainActivity. */
abstract class AccountJobBase extends AppTestBase {

    /**
     * Shows the screen's image code (Robolectric's window never turns visible, so the view is told
     * it is shown), waits until it is loaded and returns the code drawn on it.
     */
    protected String readImageCode(Activity screen, int imageId, String key) {
        ((SimpleDraweeView) screen.findViewById(imageId)).onVisibilityAggregated(true);
        idleUntil("the image code to load", () -> server.getCaptchaCode(key) != null);
        return server.getCaptchaCode(key);
    }

    /** Waits for the SMS countdown the screen starts once the code is sent. */
    protected void awaitCountdown(Activity screen, int buttonId) {
        idleUntil("the SMS countdown", () -> text(screen, buttonId).endsWith("秒后重新获取"));
    }

    /** Launches from the launcher to MainActivity (a stored session) and keeps its controller. */
    protected ActivityController<MainActivity> launchToMain() {
        launch();
        Intent intent = nextIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    protected Intent nextIntent() {
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * The next start of the class, passing over others the main screen starts meanwhile (its
     * activity popup).
     */
    protected Intent nextIntentOf(Class<? extends Activity> cls) {
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextOf(Class<T> cls) {
        return (T) start(nextIntentOf(cls));
    }

    /** MainActivity is singleTask: an exit_login start reaches the running one in onNewIntent. */
    protected void deliverExitLogin(ActivityController<MainActivity> main) {
        Intent intent = nextIntentOf(MainActivity.class);
        while (!intent.getBooleanExtra("exit_login", false)) {
            intent = nextIntentOf(MainActivity.class); // the splash's timer may have posted twice
        }
        main.newIntent(intent);
    }
}
