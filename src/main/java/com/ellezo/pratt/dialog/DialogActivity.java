/*
 * Runs a transparent activity whose content is a web page from the "weburl" intent extra, with a
 * BaseJsObject exposed to the page's script. The page can close the activity or open another page
 * in WebViewActivity; back presses and close requests both go through finishActivity. A daemon
 * timer started in onCreate checks Globals.IS_SHOW_DIALOG_ACTIVITY on the UI thread at 0, 1 and 2
 * seconds. If the flag is false, the timer closes the activity, sets the flag back to true and
 * stores an empty string under "activity_id".
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.BaseJsObject;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.widget.CustomWebViewForRedPacket;

import java.util.Timer;
import java.util.TimerTask;

public class DialogActivity extends Activity implements BaseJsObject.OnClickH5ButtonListener {
    private CustomWebViewForRedPacket mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView because Window.requestFeature throws once content has
        // been set.
        setStatusBarTransparency();
        setContentView(R.layout.activity_dialog);
        initView();
        startCount();
    }

    private void setStatusBarTransparency() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let content draw behind the status and navigation bars; the bars
            // themselves are made transparent below.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void initView() {
        mWebView = (CustomWebViewForRedPacket) findViewById(R.id.redpacket_webview);
        // Both the colour and the drawable alpha are cleared, so the web view paints no background
        // of its own behind the page.
        mWebView.setBackgroundColor(0x00000000);
        mWebView.getBackground().setAlpha(0);
        initListener();
    }

    private void initListener() {
        BaseJsObject jsObject = new BaseJsObject(this, mWebView);
        // The page's script reaches jsObject under the global name "share".
        mWebView.addJavascriptInterface(jsObject, "share");
        mWebView.loadUrl(getIntent().getStringExtra("weburl"));
        // Close and jump requests from the page arrive at this activity through the
        // OnClickH5ButtonListener methods.
        jsObject.setCloseWindowListener(this);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClickCloseWindow() {
        finishActivity();
    }

    /**
     * Requests of this kind from the page are ignored.
     */
    @Override
    public void onClickJumpDiffActivity(String jsType) {

    }

    @Override
    public void onClickJumpActivity(String h5Url) {
        Intent intent = new Intent(DialogActivity.this, WebViewActivity.class);
        // The incoming from_sub flag is passed on unchanged, defaulting to false, to the opened
        // WebViewActivity.
        boolean fromSub = getIntent().getBooleanExtra("from_sub", false);
        intent.putExtra("from_sub", fromSub);
        intent.putExtra("weburl", h5Url);
        startActivity(intent);
        // This activity finishes after starting the new page, so it does not stay behind it.
        finish();
    }

    private void finishActivity() {
        // The top-to-bottom exit transition is set before the timer is cancelled and the activity
        // finished.
        IntentUtils.setIntentTransitionTopToBottom(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        finish();
    }

    Timer mTimer;
    /**
     * The tick counter: checks run on the ticks where it is 3, 2 and 1, and the tick that finds 0
     * cancels the timer.
     */
    int mCount = 3;

    private void startCount() {
        // Timer(true) runs on a daemon thread, so it does not keep the process alive.
        mTimer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mCount > 0) {
                    // The check is posted to the UI thread because finish() and the shared flag
                    // are handled there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtils.d("mCountStop", mCount + "");
                            if (!Globals.IS_SHOW_DIALOG_ACTIVITY) {
                                mTimer.cancel();
                                // The flag is set back to true when this activity closes itself
                                // because of it.
                                Globals.IS_SHOW_DIALOG_ACTIVITY = true;
                                SpUtils.setParam("activity_id", "");
                                finish();
                            }
                        }
                    });
                } else {
                    //计时完毕时触发
                    mTimer.cancel();
                }
                // The decrement happens on the timer thread after each tick: 3→2→1→0, and the
                // fourth tick (count 0) cancels instead of posting.
                mCount--;
            }
        };
        // 延迟时间 ，  循环时间
        mTimer.schedule(timerTask, 0, 1000);
    }
}
