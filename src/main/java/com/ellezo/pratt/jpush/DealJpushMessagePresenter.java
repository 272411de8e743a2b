/*
 * Handles a tapped push notification in three steps that share one static field. parseBundleData
 * turns the push extra JSON into testJPush, notificationServerClicked reports the tap to the
 * server with that message's ID, and startDiffActivity opens a screen chosen from login,
 * gesture-password and activity-stack state plus the message type. Callers run them in that order
 * because the last two read what the first stored; startDiffActivity returns without opening
 * anything while no message has been parsed.
 */
package com.ellezo.pratt.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ellezo.pratt.AppStatusManager;
import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.MessageCenterActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;
import com.ellezo.pratt.setting.view.GesturePwdActivity;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Stack;

import necer.network.RxObserver;

public class DealJpushMessagePresenter {
    private static final String TAG = "MyReceiver";
    /**
     * Static, so the parsed message outlives the presenter instance and is seen by every instance;
     * it keeps the last message until the next parse replaces it.
     */
    public static TestJPush testJPush;

    public void notificationServerClicked(Bundle bundle){
        BaseReq req = new BaseReq();
        ConfirmPushMessage data = new ConfirmPushMessage();
        data.setRegistrationId(JPushInterface.getRegistrationID(MyApplication.getInstance().getApplicationContext()));
        // Without a parsed message the request is still sent, just with no message ID set.
        if (testJPush != null) {
            data.setMessageId(testJPush.getMessageId());
        }
        data.setAppType("1");
        data.setMobile(MyApplication.getInstance().getPhoneNum());
        req.setBody(data);

        // The call is subscribed on the IO scheduler and its result delivered on the main thread;
        // success only writes a log line.
        Api.getDefaultService().confirmPushMessage(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ConfirmPushMessageRsp>() {
                    @Override
                    public void onSuccess(ConfirmPushMessageRsp rsp) {
                        LogUtils.d(TAG,"消息推送已经通知了服务器");
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    public void parseBundleData(Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // Reads the JSON string under the push extra key and converts it with Gson into a
        // TestJPush, replacing any message from an earlier notification.
        testJPush = GsonUtils.GsonToBean(extra, TestJPush.class);
    }

    public void startDiffActivity(Context context, Bundle bundle) {
        if (testJPush == null) {
            return;
        }
        String state = getState();
        if ("open_guster_pwd_and_start_app".equals(state)) {
            // When no activity is on the stack, the message is flagged with isNeedStartApp 1 and
            // the app status set to 1 before the gesture screen opens with the message attached.
            testJPush.setIsNeedStartApp(1);
            AppStatusManager.getInstance().setAppStatus(1);
            Intent i = new Intent(context, GesturePwdActivity.class);
            i.putExtra("jpush_object", testJPush);
            // NEW_TASK is required because the context here may belong to a broadcast receiver
            // rather than an Activity; CLEAR_TOP removes activities above an existing instance of
            // the target.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("open_guster_pwd".equals(state)) {
            Intent i = new Intent(context, GesturePwdActivity.class);
            i.putExtra("jpush_object", testJPush);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("deal_event_and_start_app".equals(state)) {
            testJPush.setIsNeedStartApp(1);
            AppStatusManager.getInstance().setAppStatus(1);
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("jpush_object", testJPush);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("deal_event".equals(state)) {
            // Only the plain deal_event state routes by message type; for example type 2 or 4 with
            // an empty jumpUrl opens the message center, and the same types with a URL open it in
            // the web view.
            if (JPushJumpDiffPages.JPUSH_PRODUCT.equals(testJPush.getMessageType())) {
                Intent i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("product_id", testJPush.getRefId());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (JPushJumpDiffPages.JPUSH_HOT.equals(testJPush.getMessageType())||JPushJumpDiffPages.JPUSH_MSG.equals(testJPush.getMessageType())) {
                if (TextUtils.isEmpty(testJPush.getJumpUrl())){
                    Intent i = new Intent(context, MessageCenterActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else{
                    Intent i = new Intent(context, WebViewActivity.class);
                    i.putExtra("weburl", testJPush.getJumpUrl());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if (JPushJumpDiffPages.JPUSH_SUB.equals(testJPush.getMessageType())) {
                Intent i = new Intent(context, SubscribeRecordActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // Types other than 1 to 4, or a null type, fall back to the main screen.
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else if ("go_to_login".equals(state)) {
            // Logged-out users get the login screen with the message attached.
            Intent i = new Intent(context, LoginActivity.class);
            i.putExtra("jpush_object", testJPush);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Decides the route from login state, the activity stack kept by MyApplication and the
     * gesture-password setting. Example: logged in, empty stack and gesture password on gives
     * open_guster_pwd_and_start_app; logged in, activities on the stack, current activity not the
     * gesture screen and mActivityCount above zero gives deal_event.
     */
    private String getState() {
        MyApplication mInstance = MyApplication.getInstance();
        boolean loginState = mInstance.getLoginState();
        boolean gusterPwd = mInstance.getGusterPwd();
        Stack<Activity> statk = mInstance.getStatk();
        if (loginState) {
            if (statk.size() == 0) {
                if (gusterPwd) {
                    LogUtils.d(TAG,"登录状态开启stateside是0 的open_guster_pwd");
                    return "open_guster_pwd_and_start_app";
                }
                LogUtils.d(TAG,"登录状态开启stateside是0 的deal_event");
                return "deal_event_and_start_app";
            } else {
                Activity activity = mInstance.currentActivity();
                LogUtils.d("TestActivityLifecycleApplcation",mInstance.endTime+"endTime");
                // A non-empty stack still routes to the gesture screen when that screen is
                // current, or when the password is on and mActivityCount is zero.
                if (activity instanceof GesturePwdActivity || (gusterPwd&& MyApplication.getInstance().mActivityCount==0)) {
                    LogUtils.d(TAG,"登录状态开启stateside是0 open_guster_pwd 1");
                    return "open_guster_pwd";
                } else {
                    LogUtils.d(TAG,"登录状态开启stateside是0 deal_event 1");
                    return "deal_event";
                }
            }
        }
        // Every logged-out case lands here, whatever the stack holds.
        return "go_to_login";
    }
}
