/*
 * Application singleton that starts Fresco, keeps session and user data as key/value pairs through
 * SpUtils, and follows every activity through lifecycle callbacks. Activities are pushed onto
 * activityStack when created and removed when destroyed, so currentActivity and the finish methods
 * work from that stack. The started and stopped callbacks count visible activities to tell
 * foreground from background and stamp endTime. When the count rises from zero, the first
 * non-splash screen opens GesturePwdActivity if the user is logged in and has a gesture set. Each
 * user-info getter parses the stored JSON again and falls back to "", 0 or false.
 */
package com.ellezo.pratt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellezo.pratt.home.view.SplashActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.setting.view.GesturePwdActivity;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Stack;

import necer.network.SessionManager;

/**
 * The application: keeps the session (token, login state, user info) in SpUtils preferences and
 * tracks the live activities through ActivityLifecycleCallbacks.
 */
public class MyApplication extends Application {

    /** WeChat app id, the same one WXEntryActivity registers. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Preference keys used with SpUtils; renaming one leaves values saved under the old key
     * unread.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_IS_FIRST_LOGIN = "is_first_login";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_BANK_ID = "bank_id";
    private static final String KEY_ADDRESS_INFORM = "address_inform";
    private static final String KEY_GUSTER_PWD = "guster_pwd";

    /**
     * Assigned in onCreate, so getInstance() returns null before the application has been created.
     */
    private static MyApplication mInstance;

    /** Created and not yet destroyed activities, oldest first. */
    private final Stack<Activity> activityStack = new Stack<>();

    /** Started (visible) activities; 0 means the app is in the background. */
    public int mActivityCount = 0;

    /** When the app last went to the background (System.currentTimeMillis()). */
    public long endTime;

    /** Set when the app comes up, until the first screen after the splash starts. */
    private boolean comingUp;

    /**
     * Created lazily by getWeiXinApi and reused afterwards.
     */
    private IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code running later in the process can reach the
        // application through getInstance().
        mInstance = this;
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed at creation, so the top of the stack is the most recently created
                // activity that has not been destroyed.
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old value: going from 0 to 1 means a first visible
                // activity after a cold start or a return from the background, so comingUp is
                // armed.
                if (mActivityCount++ == 0) {
                    comingUp = true;
                }
                // The app comes up (cold start or back from the background) with the gesture lock on:
                // ask for the gesture over the first screen after the splash.
                if (comingUp && !(activity instanceof SplashActivity)) {
                    // Cleared only on a non-splash screen, so the prompt stays pending while the
                    // splash runs and fires at most once each time the app comes up.
                    comingUp = false;
                    // Needs a logged-in user with a gesture set, and skips the case where the
                    // started screen is GesturePwdActivity itself so the lock does not open on top
                    // of itself.
                    if (getLoginState() && UserInfo.instance().checkSetGesturePwd() && !(activity instanceof GesturePwdActivity)) {
                        activity.startActivity(new Intent(activity, GesturePwdActivity.class).putExtra("fromApplication", true));
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The clamp keeps the count at 0 if a stop arrives without a counted start;
                // reaching 0 means no activity is visible, and endTime records when that happened.
                mActivityCount--;
                if (mActivityCount <= 0) {
                    mActivityCount = 0;
                    endTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an activity that finishActivity or finishAllActivity already took out
                // of the stack simply does nothing.
                activityStack.remove(activity);
            }
        });
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    // ------------------------------------------------------------------ WeChat

    public IWXAPI getWeiXinApi() {
        // The first call creates the API and registers the app id once; later calls return the
        // same instance.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            mWxApi.registerApp(WX_APP_ID);
        }
        return mWxApi;
    }

    // ------------------------------------------------------------------ activities

    public Stack<Activity> getStatk() {
        return activityStack;
    }

    /** The most recently created live activity, or null when none is alive. */
    public Activity currentActivity() {
        // Checked first because lastElement() throws on an empty stack.
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed at once so currentActivity stops returning it, and finish is
            // skipped for an activity that is already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Copy first: finishing may call back into onActivityDestroyed.
        Activity[] activities = activityStack.toArray(new Activity[0]);
        // The stack is emptied before the loop, so the removals that onActivityDestroyed performs
        // later find nothing left to remove.
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    // ------------------------------------------------------------------ session

    public String getToken() {
        // Returns "" when no token has been saved.
        return (String) SpUtils.getParam(KEY_TOKEN, "");
    }

    /** Persists the token the network layer received with the login reply. */
    public void saveToken() {
        // Copies the token that SessionManager currently holds into preferences; a null token is
        // stored as "".
        String token = SessionManager.token;
        SpUtils.setParam(KEY_TOKEN, token == null ? "" : token);
    }

    public void clearToken() {
        // Clears the in-memory token as well as the stored one, so requests made afterwards do not
        // carry the old token.
        SessionManager.token = null;
        SpUtils.setParam(KEY_TOKEN, "");
    }

    public boolean getLoginState() {
        // Returns false until a login state has been saved.
        return (boolean) SpUtils.getParam(KEY_LOGIN_STATE, false);
    }

    public void saveLoginState(boolean loginState) {
        SpUtils.setParam(KEY_LOGIN_STATE, loginState);
    }

    public void clearTokenAndLoginStatus() {
        // Order matters less than completeness: both the token and the flag are reset, so
        // getLoginState() reads false afterwards.
        clearToken();
        saveLoginState(false);
    }

    public void saveIsFirstLogin(boolean isFirstLogin) {
        SpUtils.setParam(KEY_IS_FIRST_LOGIN, isFirstLogin);
    }

    // ------------------------------------------------------------------ user info

    /** Stores the user info as the JSON of LoginRsp.UserInforRspData. */
    public void saveUserInfo(String userInfoJson) {
        SpUtils.setParam(KEY_USER_INFO, userInfoJson);
    }

    /** The stored user info, or null when none is stored. */
    public LoginRsp.UserInforRspData getUserInfo() {
        // Reads "" when nothing is stored, and returns whatever GsonToBean makes of that JSON.
        String json = (String) SpUtils.getParam(KEY_USER_INFO, "");
        return GsonUtils.GsonToBean(json, LoginRsp.UserInforRspData.class);
    }

    public String getPhoneNum() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        // Each getter like this one parses the JSON anew, so it always reflects the last
        // saveUserInfo call.
        return userInfo == null ? "" : emptyIfNull(userInfo.getMobile());
    }

    public String getUserName() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? "" : emptyIfNull(userInfo.getUserName());
    }

    public String getAvatartUrl() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? "" : emptyIfNull(userInfo.getAvatarUrl());
    }

    public String getIdCard() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? "" : emptyIfNull(userInfo.getIdCardNo());
    }

    /** 2 = institution (company) investor. */
    public int getGetOrgan() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        // Returns 0 when there is no stored user info.
        return userInfo == null ? 0 : userInfo.getOrgan();
    }

    public String getHasBindCard() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? "" : emptyIfNull(userInfo.getHasBindCard());
    }

    public int getHasCertif() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getHasCertification();
    }

    public boolean getHasTestRisk() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        // Returns false both when no user info is stored and when the flag in it is false.
        return userInfo != null && userInfo.isHasTestRisk();
    }

    public String getRiskLevelName() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? "" : emptyIfNull(userInfo.getRiskLevelName());
    }

    public int getPushStatus() {
        LoginRsp.UserInforRspData userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getPushStatus();
    }

    public void saveBankId(String bankId) {
        SpUtils.setParam(KEY_BANK_ID, bankId);
    }

    public String getBankId() {
        return (String) SpUtils.getParam(KEY_BANK_ID, "");
    }

    public void saveAddressInform(int addressInform) {
        SpUtils.setParam(KEY_ADDRESS_INFORM, addressInform);
    }

    // ------------------------------------------------------------------ gesture lock

    public boolean getGusterPwd() {
        // Returns false until setGusterPwd has been called.
        return (boolean) SpUtils.getParam(KEY_GUSTER_PWD, false);
    }

    public void setGusterPwd() {
        SpUtils.setParam(KEY_GUSTER_PWD, true);
    }

    public void closeGusterPwd() {
        SpUtils.setParam(KEY_GUSTER_PWD, false);
    }

    private static String emptyIfNull(String s) {
        // TextUtils.isEmpty treats null and "" alike, so both come back as "".
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
