/*
 * Receives JPush broadcasts and acts by action: a new registration ID starts the service that
 * reports it, a received notification may raise the launcher badge count, and an opened
 * notification clears the badge and hands the bundle to DealJpushMessagePresenter to parse,
 * acknowledge and route. Custom messages, rich-push callbacks, connection changes and unknown
 * actions are only logged. Each broadcast's extras are logged first through printBundle, which
 * expands the extra JSON into one entry per key.
 */
package com.ellezo.pratt.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.home.view.MainActivity;

import java.util.Iterator;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and logged, so a failure ends the rest of that branch.
        try {
            Bundle bundle = intent.getExtras();
            DealJpushMessagePresenter presenter = new DealJpushMessagePresenter();
            // printBundle runs for every broadcast. Null extras throw here and are caught and
            // logged by the catch below.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The ID itself is only logged; the service started next is what reports it.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                startServieForServer(context);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: EXTRA_MESSAGE" + message);
                // Custom messages are logged and otherwise left alone.
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息:EXTRA_EXTRA " + extras);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                applyCount(context);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The stored count and the launcher badge are reset together, so the next counted
                // notification starts again from one.
                MainActivity.pushCount = 0;
                ShortcutBadger.removeCount(context);
                // Order matters: parsing fills the presenter's static message, which the
                // acknowledgement reads for its ID and the router needs before it opens anything.
                presenter.parseBundleData(bundle);
                presenter.notificationServerClicked(bundle);
                presenter.startDiffActivity(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras);
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing connection extra reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] onReceive failed for " + intent.getAction() + ": " + e);
        }
    }

    private void applyCount(Context context) {
        // Counts only while MyApplication's mActivityCount is zero; example: two notifications
        // arriving then give pushCount 2 and a badge of 2, while notifications arriving with a
        // nonzero count add nothing.
        if (MyApplication.getInstance().mActivityCount==0){
            MainActivity.pushCount ++;
            ShortcutBadger.applyCount(context, MainActivity.pushCount);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Keys are read by name because the notification ID is an int and the connection flag a
        // boolean; any other key goes through the generic get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is logged and skipped, adding nothing for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Example: an extra of a:1 and b:2 appends two lines, one per JSON key,
                        // each tagged with the extra key; malformed JSON adds nothing and logs an
                        // error instead.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 发送regeistion
     *
     * @param context
     */
    private void startServieForServer(Context context) {
        Intent intent = new Intent(context, SendRegistionIdToServerService.class);
        // The action names the job for the service; the registration ID is not put on this intent.
        intent.setAction("SEND_REGISTION_ID");
        context.startService(intent);
    }
}
