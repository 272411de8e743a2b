/*
 * Opens the screen a push message points to, starting from an Activity supplied at construction.
 * jump routes every type and then finishes that activity, sending messages flagged with
 * isNeedStartApp straight to the main screen. jumpDiffs routes the same types but leaves the
 * activity open, and does nothing for unknown types or a product with no ID. jumpToActivitys opens
 * login in both of its branches, passing the message along when there is one.
 */
package com.ellezo.pratt.jpush;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.MessageCenterActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;
import com.ellezo.pratt.utils.IntentUtils;

/**
 * 页面分发类
 */
public class JPushJumpDiffPages {


    /**
     * Message type codes compared with TestJPush.getMessageType; types 2 and 4 take the same route
     * in both routing methods.
     */
    public static final String JPUSH_HOT ="2";
    public static final String JPUSH_PRODUCT ="1";
    public static final String JPUSH_SUB ="3";
    public  static final String JPUSH_MSG="4";

    /**
     * Used both as the starting context and, in jump, as the activity that gets finished.
     */
    private Activity activity;

    public JPushJumpDiffPages(Activity context){
        activity = context;
    }

    /**
     * 跳转
     */
    public void jump(TestJPush mJPushMessage) {
        String messageType; //1 为产品推荐  2为首页热点文章 3为申购相关的消息
        // A null message returns at once, leaving the activity open.
        if (mJPushMessage == null)return;
         messageType = mJPushMessage.getMessageType();
            // isNeedStartApp is checked before the type, so a flagged message goes to the main
            // screen with the message attached, whatever its type.
            if (mJPushMessage.getIsNeedStartApp()==1){
                Intent mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.putExtra("jpush_object", mJPushMessage);
                IntentUtils.startNewActivityWithData(activity, mainIntent);
            } else if (JPUSH_PRODUCT.equals(messageType)) {//产品
                if (TextUtils.isEmpty(mJPushMessage.getRefId())){
                    // A product push without a refId falls back to the main screen.
                    IntentUtils.startNewActivity(activity, MainActivity.class,true);
                }else{
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("product_id", mJPushMessage.getRefId());
                    IntentUtils.startNewActivityWithData(activity, intent);
                }

            } else if (JPUSH_HOT.equals(messageType) || JPUSH_MSG.equals(messageType)) {
                if (TextUtils.isEmpty(mJPushMessage.getJumpUrl())){
                    IntentUtils.startNewActivity(activity, MessageCenterActivity.class);
                }else{
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("weburl", mJPushMessage.getJumpUrl());
                    IntentUtils.startNewActivityWithData(activity, intent);
                }

            } else if (JPUSH_SUB.equals(messageType)) {
                IntentUtils.startNewActivity(activity, SubscribeRecordActivity.class);
            } else {
                MainActivity.invoke(activity);
            }
        // Runs after every routed case, including the main-screen fallback.
        activity.finish();
    }
    public void jumpDiffs(TestJPush mJPushMessage) {
        String messageType; //1 为产品推荐  2为首页热点文章 3为申购相关的消息
        if (mJPushMessage == null)return;
        messageType = mJPushMessage.getMessageType();
        if (JPUSH_PRODUCT.equals(messageType)) {//产品
            // An empty refId opens nothing, so the caller's screen stays as it is.
            if (!TextUtils.isEmpty(mJPushMessage.getRefId())){
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("product_id", mJPushMessage.getRefId());
                IntentUtils.startNewActivityWithData(activity, intent);
            }

        } else if (JPUSH_HOT.equals(messageType) || JPUSH_MSG.equals(messageType)) {
            if (TextUtils.isEmpty(mJPushMessage.getJumpUrl())){
                IntentUtils.startNewActivity(activity, MessageCenterActivity.class);
            }else{
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("weburl", mJPushMessage.getJumpUrl());
                IntentUtils.startNewActivityWithData(activity, intent);
            }

        } else if (JPUSH_SUB.equals(messageType)) {
            IntentUtils.startNewActivity(activity, SubscribeRecordActivity.class);
        }
    }
    /**
     * 跳转
     */
    public void jumpToActivitys(TestJPush mJPushMessage) {
        if (mJPushMessage == null) {
            IntentUtils.startNewActivity(activity, LoginActivity.class,true);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("jpush_object", mJPushMessage);
            IntentUtils.startNewActivityWithData(activity, intent,true);
        }
    }
}
