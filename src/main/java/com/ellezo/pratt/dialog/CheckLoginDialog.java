/*
 * A full-screen, non-cancelable dialog that asks for a password. On confirm it passes the typed
 * text to an OnDialogListener; otherwise it reports a cancel. Either button closes the dialog
 * before the callback runs. setError shows a message line, which the next click handled with a
 * listener set hides again.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 验证登录的dialog
 */
public class CheckLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * et_pwd is read as plain text on confirm. tv_error is the message line that setError fills.
     */
    TextView et_pwd;
    TextView  tv_error;
    public OnDialogListener mOnDialogListener;

    public CheckLoginDialog(Activity context) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_checklogin, null);
        et_pwd = view.findViewById(R.id.et_pwd);
        tv_error = view.findViewById(R.id.tv_error);
        Button cancel = view.findViewById(R.id.tip_cancel);
        Button sure = view.findViewById(R.id.tip_sure);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        setContentView(view);
        // Called last, so the window attributes are applied after the content view is set.
        setDialogSize();
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // FILL_PARENT equals MATCH_PARENT, so the window covers the whole screen, and the
        // cancelable calls stop back presses and outside taps from closing it.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);
        setDialogCancleable();
    }

    private void setDialogCancleable(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Dismisses before the listener check, so either button closes the dialog even when
        // nothing is listening. With no listener the click is only tracked.
        dismiss();
        if (mOnDialogListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        tv_error.setVisibility(View.GONE);
        if (view.getId() == R.id.tip_sure) {
           // The raw text is passed on unchecked, so it may be empty.
           mOnDialogListener.onSure(et_pwd.getText().toString());
        } else if (view.getId() == R.id.tip_cancel){
            mOnDialogListener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setError(String error){
        // A null or empty message is ignored, leaving the line as it was.
        if ( tv_error == null || TextUtils.isEmpty(error)) return;
        tv_error.setText(error);
        tv_error.setVisibility(View.VISIBLE);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public interface OnDialogListener {
        void onSure(String pwd);

        void onCancel();
    }
}
