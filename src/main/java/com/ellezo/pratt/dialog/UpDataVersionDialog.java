/*
 * Builds a full-screen, non-cancelable prompt with a title, an optional message, an optional close
 * icon and a confirm button, and forwards button taps to an OnDialogListener. The constructor
 * inflates the layout, fills it and sizes the window, but it does not show the dialog, so the
 * caller calls show(). Taps reach the listener only after setOnDialogListener has been called.
 * Until then onClick only records the tap, and the dialog stays open because back presses and
 * outside touches are disabled.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description:版本更新dialog
 */
public class UpDataVersionDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until setOnDialogListener runs; onClick checks it before every dispatch.
     */
    public OnDialogListener mOnDialogListener;

    public UpDataVersionDialog(Activity context, String titleTxt, String contentTxt, boolean button, String sureTxt) {
        super(context, R.style.myDialog);
        View mDialogView = View.inflate(context, R.layout.dialog_upapk, null);
        TextView titleTV = mDialogView.findViewById(R.id.tv_title);//dialog里面的标题
        TextView messageTV = mDialogView.findViewById(R.id.tv_content_updataapk);//dialog里面内容
        ImageView ivCancle = mDialogView.findViewById(R.id.iv_cancle_dialog);
        TextView tvSure = mDialogView.findViewById(R.id.tv_tip_sure);
        setContentView(mDialogView);
        // An empty or null contentTxt collapses the message view with GONE, so it takes no space.
        messageTV.setVisibility(TextUtils.isEmpty(contentTxt) ? View.GONE : View.VISIBLE);//内容为空时隐藏
        // When button is false the close icon is removed, which leaves the confirm button as the
        // only control.
        ivCancle.setVisibility(button ? View.VISIBLE : View.GONE);
        titleTV.setText(titleTxt);
        messageTV.setText(contentTxt);
        tvSure.setText(sureTxt);
        ivCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Sizing also turns off closing by the back key and by outside touches, through
        // setDialogCancleable.
        setDialogSize();
    }

    private void setDialogSize() {
        //获取当前dialog所在的窗体
        Window dialogWindow = getWindow();
        //设置宽高铺满
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT for both width and height stretches the window over the whole screen
        // instead of wrapping the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setDialogCancleable();
    }

    /**
     * 设置dialog不消失
     */
    public void setDialogCancleable() {
        // With both turned off, the dialog closes only through dismiss(), which in this class only
        // the close icon path calls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (null == mOnDialogListener) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Confirm does not dismiss, so the listener decides whether to close. The close icon calls
        // onCancel and then dismisses.
        switch (view.getId()) {
            case R.id.tv_tip_sure:
                mOnDialogListener.onSure();
                break;
            case R.id.iv_cancle_dialog:
                mOnDialogListener.onCancel();
                UpDataVersionDialog.this.dismiss();
                break;
            default:
                break;
        }
        // Click tracking runs after the listener callback, and it also runs on the early-return
        // path when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passing null makes onClick fall back to tracking only.
     */
    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public interface OnDialogListener {
        void onSure();

        void onCancel();
    }
}
