/*
 * Shows a full-screen password dialog with a title, a PayPsdInputView and one or two buttons; back
 * and outside taps do not close it. Unlike the other dialogs here, the constructor does not call
 * show(), so the caller must. The password view's inputFinished callback keeps the typed value in
 * pwd. Tapping a button dismisses the dialog first. If a listener is set, sure then passes pwd to
 * onSure and cancel calls onCancel.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/*
*交易密码验证
*/

public class DealPwdDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the last completed entry and starts empty, so pressing sure before the input finishes
     * passes "" to onSure.
     */
    private String pwd = "";

    public DealPwdDialog(Activity context, String msg) {
        // Uses the two given Chinese strings as the default cancel and sure labels, which keeps
        // the two-button layout.
        this(context, msg, "取消", "确定");
    }


    public DealPwdDialog(Activity context, String dialogTitle, @Nullable String cancel, String sure) {
        super(context, R.style.myDialog);
        View dialogView = View.inflate(context, R.layout.dialog_tip, null);

        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_title);
        Button btnCancel = (Button) dialogView.findViewById(R.id.tip_cancel);

        Button btnSure = (Button) dialogView.findViewById(R.id.tip_sure);
        View gap = dialogView.findViewById(R.id.btn_gap);
        PayPsdInputView password = (PayPsdInputView) dialogView.findViewById(R.id.password);
        setContentView(dialogView);


        tvContent.setText(dialogTitle);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // A null or empty cancel label switches to a one-button layout: cancel and its divider are
        // hidden and sure gets the single-button background.
        if (TextUtils.isEmpty(cancel)) {
            btnCancel.setVisibility(View.GONE);
            gap.setVisibility(View.GONE);
            btnSure.setText(sure);
            btnSure.setBackgroundResource(R.drawable.selector_dialog_sure_one);
        } else {
            btnCancel.setText(cancel);
            btnSure.setText(sure);
        }
        // The password view is made visible here; the shared dialog_tip layout evidently does not
        // show it by default.
        password.setVisibility(View.VISIBLE);

        // Runs after setContentView so the window attributes apply to the inflated content.
        setDialogSize();
        setListener(password);
    }

    private void setListener(PayPsdInputView password) {
        // Only inputFinished does anything; onDifference and onEqual are empty, so no comparison
        // result affects this dialog.
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {


            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {

                // Each completed entry overwrites the previous one, so onSure receives only the
                // latest full input.
                pwd = inputPsd;
            }
        });
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setDialogCancleable();
    }


    /**
     * 不可以点击空白页和返回键消失
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public OnDialogPwdListener mOnDialogListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every button click dismisses before any listener runs, whichever button was pressed.
        dismiss();
        // With no listener set, the click only closes the dialog and is still tracked.
        if (null == mOnDialogListener) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The clicked view's id decides the callback; any other id gets none.
        if (view.getId() == R.id.tip_sure) {
            mOnDialogListener.onSure(pwd);
        } else if (view.getId() == R.id.tip_cancel) {
            mOnDialogListener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setOnDialogPwdListener(OnDialogPwdListener onDialogListener) {
        mOnDialogListener = onDialogListener;
    }


    public interface OnDialogPwdListener {
        void onSure(String password);

        void onCancel();
        void onForgetPwd();
    }

}
