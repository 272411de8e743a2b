/*
 * Builds an SMS verification dialog on an Activity and runs a countdown on its send-code button.
 * The constructor registers this helper as the CountDownImp callback, so each timer tick arrives
 * in updateUi, which rewrites the button's text, clickability and background. showDialogView
 * creates and shows a dialog only when none is showing, which also starts the timer, then writes
 * the masked phone number into the title. The dialog's confirm and resend actions are passed to
 * the listener given to setListener, cancel stops the timer, and the "unreceived message" action
 * opens a help page in WebViewActivity.
 */
package com.ellezo.pratt.product.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.CountDownImp;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.dialog.SmsDialog;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;

/**
 * 发送验证码弹窗及计时器help
 */

public class SmsSendHelper implements CountDownImp.CountDownTimeItf {
    /**
     * Must be an Activity, because it is cast to Activity to build the dialog, launch the help
     * page and check isFinishing.
     */
    private Context mContext;
    private SmsDialog mDialog;
    private TextView mContent;
    private TextView mTitle;
    private CountDownImp mCountDownImp;
    /**
     * Send-code button taken from the dialog, and null until showSmsDialog runs, so updateUi drops
     * ticks before then.
     */
    private TextView sendSms;
    /**
     * Must be set through setListener before the dialog's confirm or resend buttons are pressed,
     * since those handlers call it directly.
     */
    public OnDialogButtonClickListener mListener;

    public SmsSendHelper(Context context) {
        mContext = context;
        mCountDownImp = new CountDownImp();
        mCountDownImp.setCountDownTimeItf(this);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public SmsDialog getDialog() {
        return mDialog;
    }

    /**
     * 显示短信弹窗
     */
    public void showSmsDialog() {
        // Each call replaces the previous dialog, and the helper keeps references only to the
        // newest dialog's views.
        mDialog = new SmsDialog((Activity) mContext, "校验短信验证码");
        sendSms = mDialog.getGetSmsCode();
        mTitle = mDialog.getTitleTv();
        mContent = mDialog.getmContentTv();
        mDialog.setOnSmsListener(new SmsDialog.OnSmsListener() {
            @Override
            public void onSure(String smsCode) {
                // An empty code is rejected here with a toast and never reaches the listener.
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showLong(mContext, "请输入短信验证码");
                    return;
                }
                mListener.onSure(smsCode);
            }

            @Override
            public void onCancel() {
                stopTimer();
            }

            @Override
            public void onGetSmsCode() {
                // The listener requests a new code first, then the countdown restarts on the send
                // button.
                mListener.onGetSmsCode();
                startTimer();
            }

            @Override
            public void onUnreciveMsg() {
                Intent intent=new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl", WebUrl.getMsgDesUrl());
                intent.putExtra("weburl_article_name", "无法收到验证码");
                IntentUtils.startNewActivityWithData((Activity) mContext,intent);
            }
        });
        mDialog.show();
        // The countdown starts as soon as the dialog opens, without waiting for a send-code click.
        startTimer();
    }

    /**
     * 设置短信弹窗内容文字
     *
     * @param content 内容文字
     */
    public void setDialogContent(String content) {
        if (mContent != null)
            mContent.setText(content);
    }


    /**
     * 弹出短信弹窗
     *
     * @param phoneNum 手机号
     */
    public void showDialogView(String phoneNum) {
        // A dialog that is already showing is reused, so repeated calls only refresh the title
        // text.
        if (mDialog == null || !mDialog.isShowing()) {
            showSmsDialog();
        }
        if (mTitle != null)
            mTitle.setText("已向您的手机" + HideFigrueUtils.hidePhoneNum(phoneNum) + "发送验证码");
    }

    public void startTimer() {
        mCountDownImp.startTimer();
    }

    public void setHandler(){
        mCountDownImp.setHandler();
    }

    public void stopTimer() {
        mCountDownImp.stopTimer();
    }



    /**
     * 切换button的点击状态
     *
     * @param time      计时
     * @param clickAble 是否可点击 true点击  false不能点击
     */
    @Override
    public void updateUi(String time, boolean clickAble) {
        if (sendSms == null)
            return;
        sendSms.setText(time);
        sendSms.setClickable(clickAble);
        if (clickAble) {
            sendSms.setBackgroundResource(R.drawable.coner_solid_blue_right_5dp);
        } else {
            sendSms.setBackgroundResource(R.drawable.coner_solid_gray_right_5dp);
        }
    }

    public void disMiss() {
        // Dismiss is skipped once the Activity is finishing.
        if (mDialog != null && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void setListener(OnDialogButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onSure(String smsCode);

        void onGetSmsCode();
    }
}
