/*
 * Collects an SMS verification code in a full-screen, non-cancelable dialog. It has a title, a
 * code input, a request-code view, a cannot-receive link and one or two action buttons. The
 * constructor wires the four clickable views to onClick and picks a one- or two-button layout from
 * cancelName; it does not show the dialog. onClick forwards each tap to OnSmsListener, and only
 * the cancel path closes the dialog, so the caller decides when confirming ends. The getters hand
 * out views so callers can change their text or read the input directly.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SmsDialog extends Dialog implements View.OnClickListener {


    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final TextView mGetSmsCode;
    private final EditText mInputSmsCode;
    private final TextView mTvUnreciveMsg;

    public TextView getGetSmsCode() {
        return mGetSmsCode;
    }

    public EditText getInputSmsCode() {
        return mInputSmsCode;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public TextView getmContentTv() {
        return mContentTv;
    }

    public OnSmsListener mOnDialogListener;

    public SmsDialog(Activity context, String title) {
        // Uses the default Chinese labels for cancel and confirm, so both buttons are shown.
        this(context, title, "取消", "确定");
    }

    public SmsDialog(Activity context, String title, @Nullable String cancelName, String sureName) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_tip, null);
        mTitleTv = view.findViewById(R.id.tv_title_dialog_sms);
        mContentTv = view.findViewById(R.id.tv_content_dialog_sms);
        Button cancel = view.findViewById(R.id.tip_cancel_dialog_sms);
        Button sure = view.findViewById(R.id.tip_sure_dialog_sms);
        View gap = view.findViewById(R.id.btn_gap);
        LinearLayout smsCodeLl = view.findViewById(R.id.sms_code_ll);
        mGetSmsCode = view.findViewById(R.id.get_sms_code);
        mInputSmsCode = view.findViewById(R.id.input_sms_code);
        mTvUnreciveMsg = view.findViewById(R.id.tv_unrecive_msg);

        setContentView(view);
        // 设置数据
        mTitleTv.setText(title);
        // 监听
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        mGetSmsCode.setOnClickListener(this);
        mTvUnreciveMsg.setOnClickListener(this);

        // The code row is made visible here whatever the layout sets.
        smsCodeLl.setVisibility(View.VISIBLE);
        // A null or empty cancelName hides the cancel button and its spacer and gives confirm the
        // single-button background. Otherwise both buttons get the supplied labels.
        if (TextUtils.isEmpty(cancelName)) {
            cancel.setVisibility(View.GONE);
            gap.setVisibility(View.GONE);
            sure.setText(sureName);
            sure.setBackgroundResource(R.drawable.selector_dialog_sure_one);
        } else {
            cancel.setText(cancelName);
            sure.setText(sureName);
        }

        // 设置dialog宽度等属性
        setDialogSize();
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);

        setDialogCancleable();
    }

    /**
     * 设置dialog是否可以返回
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Without a listener any tap, including request-code and confirm, only closes the dialog.
        if (mOnDialogListener == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tip_cancel_dialog_sms:
                //取消
                mOnDialogListener.onCancel();
                // Cancel is the only case that dismisses once the listener has been called.
                dismiss();
                break;
            case R.id.get_sms_code:
                // The dialog stays open after this callback.
                mOnDialogListener.onGetSmsCode();
                break;
            case R.id.tip_sure_dialog_sms:
                // The code is passed trimmed, so a blank input arrives as an empty string. The
                // dialog stays open, leaving any dismiss to the listener.
                mOnDialogListener.onSure(mInputSmsCode.getText().toString().trim());
                break;
            case R.id.tv_unrecive_msg:
                // 收不到短信
                mOnDialogListener.onUnreciveMsg();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener can be set after construction, because onClick reads it on each tap.
     */
    public void setOnSmsListener(OnSmsListener onDialogListener) {
        mOnDialogListener = onDialogListener;
    }

    /**
     * 回调接口，供外界调用
     */
    public interface OnSmsListener {
        void onCancel();

        void onSure(String inputSmsCode);

        void onGetSmsCode();

        void onUnreciveMsg();
    }

}
