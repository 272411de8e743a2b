package com.ellezo.pratt.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;

/**
 * Launch and finish helpers that pair each start or finish with a slide transition.
 */
public class IntentUtils {

    /**
     * 左右滚动启动Activity
     * @param context 启动Activity
     * @param newActivity 被启动Activity
     */
    public static void startNewActivityToLeft(Activity context, Class<?> newActivity){
        startNewActivityToLeft(context,newActivity,false);
    }


    /**
     * 右左滚动启动Activity,并销毁启动的Activity
     * @param context 启动Activity
     * @param newActivity 被启动Activity
     * @param isFinishSelf 结束自己
     */
    public static void startNewActivityToLeft(Activity context, Class<?> newActivity,
                                                  boolean isFinishSelf) {
        Intent intent = new Intent(context, newActivity);
        context.startActivity(intent);
        // overridePendingTransition only takes effect when called right after startActivity or
        // finish, so it must stay after it.
        setIntentTransitionRightToLeft(context);
        if (isFinishSelf) {
            // The new activity is started before this one is finished through MyApplication.
            MyApplication.getInstance().finishActivity(context);
        }
    }

    /**
     * 右左滚动启动Activity,并携带值
     * @param context 打开Activity
     * @param intent intent
     */
    public static void startNewActivityWithDataToLeft(Activity context, Intent intent){
        startNewActivityWithDataToLeft(context,intent,false);
    }

    /**
     * 右左滚动启动Activity,并携带值，并销毁启动的Activity
     * @param context 启动Activity
     * @param intent intent
     * @param isFinish 结束自己
     */
    public static void startNewActivityWithDataToLeft(Activity context,
                                                      Intent intent,
                                                      boolean isFinish) {
        // The intent is used as given, so the caller sets its target and extras.
        context.startActivity(intent);
        setIntentTransitionRightToLeft(context);
        if (isFinish) {
            MyApplication.getInstance().finishActivity(context);
        }
    }


    /**
     * 启动新的Activity
     * @param context 启动Activity
     * @param newActivity 被启动Activity
     */
    public static void startNewActivity(Activity context, Class<?> newActivity){
        startNewActivity(context,newActivity,false);
    }

    /**
     * 启动新的Activity
     * @param context 启动Activity
     * @param newActivity 被启动的Activity
     * @param isFinishSelf 结束自己
     */
    public static void startNewActivity(Activity context, Class<?> newActivity,
                                                 boolean isFinishSelf) {
        Intent intent = new Intent(context, newActivity);
        context.startActivity(intent);
        // Uses in_right/out_left, the opposite pair to the ...ToLeft methods.
        setIntentTransitionLeftToRight(context);
        if (isFinishSelf) {
            MyApplication.getInstance().finishActivity(context);
        }
    }

    /**
     * 启动新的Activity,并携带值
     * @param context 启动Activity
     * @param intent intent
     */
    public static void startNewActivityWithData(Activity context, Intent intent){
        startNewActivityWithData(context,intent,false);
    }

    /**
     * 启动新的Activity,并携带值，并销毁启动的Activity
     * @param context 启动Activity
     * @param intent intent
     * @param isFinish 结束自己
     */
    public static void startNewActivityWithData(Activity context,
                                                      Intent intent,
                                                      boolean isFinish) {
        context.startActivity(intent);
        setIntentTransitionLeftToRight(context);
        if (isFinish) {
            MyApplication.getInstance().finishActivity(context);
        }
    }

    /**
     * 启动新的Activity,带有返回值
     * @param context 启动Activity
     * @param ReqCode 返回值标示Code
     * @param intent intent
     */
    public static void startNewActivityForResult(Activity context, int ReqCode, Intent intent) {
        context.startActivityForResult(intent, ReqCode);
        setIntentTransitionLeftToRight(context);
    }

    /**
     * The result goes to the fragment. getActivity() is null when the fragment is detached, and
     * the transition call then throws.
     */
    public static void startNewActivityForResult(Fragment context, int ReqCode, Intent intent) {
        context.startActivityForResult(intent, ReqCode);
        setIntentTransitionLeftToRight(context.getActivity());
    }




    /**
     * 向右滚动关闭Activity
     * @param context Activity
     */
    public static void finishActivity(Activity context){
        // finishActivity and finishActivitys do the same thing. The transition follows the finish
        // so it applies to the close.
        MyApplication.getInstance().finishActivity(context);
        setIntentTransitionRightToLeft(context);
    }

    /**
     * 向右滚动关闭Activity
     * @param context  Activity
     */
    public static void finishActivitys(Activity context){
        MyApplication.getInstance().finishActivity(context);
        setIntentTransitionRightToLeft(context);
    }


    /**
     *  左右滚动效果(新开启一个Activity)
     * @param context Activity
     */
    public static void setIntentTransitionRightToLeft(Activity context) {
        // Shared by the ...ToLeft launches and by both finish methods.
        context.overridePendingTransition(R.anim.activity_anim_in_left,
                R.anim.activity_anim_out_right);
    }


    /**
     * 上下滚动效果
     * @param context Activity
     */
    public static void setIntentTransitionTopToBottom(Activity context) {
        context.overridePendingTransition(R.anim.activity_anim_int_top,
                R.anim.activity_anim_out_bottom);
    }



    /**
     * 左右滚动效果(关闭原来的Activity)
     * @param context Activity
     */
    public static void setIntentTransitionLeftToRight(Activity context) {
        context.overridePendingTransition(R.anim.activity_anim_in_right,
                R.anim.activity_anim_out_left);
    }


    /**
     * 下上滚动效果
     * @param context Activity
     */
    public static void setIntentTransitionBottomToTop(Activity context) {
        context.overridePendingTransition(R.anim.activity_anim_in_bottom,
                R.anim.activity_anim_out_top);
    }

}
