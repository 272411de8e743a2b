/*
 * Shows a full-screen notice with a single image button, displaying it from the constructor by way
 * of setDialogSize. Back presses and outside taps cannot close it. Tapping the image dismisses the
 * dialog while the host activity is still alive, then calls onKnow if a listener has been set.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IKnowDialog extends Dialog implements View.OnClickListener {
    /**
     * The host activity is kept so onClick can skip dismiss when it is null or finishing.
     */
    private Activity activity;

    public IKnowDialog(Activity context) {
        super(context, R.style.myDialog);
        activity = context;
        View dialogView = View.inflate(context, R.layout.dialog_i_know_tip, null);

        ImageView ivKnow = (ImageView) dialogView.findViewById(R.id.iv_i_know);
        setContentView(dialogView);

        ivKnow.setOnClickListener(this);
        setDialogSize();
    }


    private void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is stretched to full width and height before it is made non-cancelable and
        // shown.
        getWindow().setAttributes(lp);

        setDialogCancleable();
        // Showing at the end of construction means the listener can only be attached once the
        // dialog is already visible.
        show();

    }


    /**
     * 不可以点击空白页和返回键消失
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public OnDialogListener mOnDialogListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
        // With no listener, the tap only closes the dialog and is still tracked.
        if (null == mOnDialogListener) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.iv_i_know) {
            mOnDialogListener.onKnow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
    }


    public interface OnDialogListener {
        void onKnow();
    }

}
