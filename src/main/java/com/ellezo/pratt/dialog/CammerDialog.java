/*
 * A bottom-anchored dialog that offers two actions plus cancel, and shows itself as soon as it is
 * constructed. The single-argument constructor supplies default labels. The full constructor hides
 * any action whose label is empty and can hide the divider. Tapping an action closes the dialog
 * and then calls the matching OnCammerDialogListener method, so the listener must be set right
 * after construction, before the user taps.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CammerDialog extends Dialog {
    public OnCammerDialogListener mCammerDialogListener;

    public CammerDialog(@NonNull Context context) {
        // Default labels for the two actions, with the divider shown.
        this(context, "拍照", "从相册选择", false);
    }

    public CammerDialog(Context context, String des1, String des2, boolean isGoneLine) {
        super(context, R.style.myDialog);
        View mView = View.inflate(context, R.layout.dialog_cammer, null);
        setContentView(mView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogUpStyle);
        // The root's layout params exist at this point because setContentView attached the view.
        // The width is then fixed at 330 dip.
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.width = DensityUtils.dip2px(context, 330);
        mView.setLayoutParams(lp);
        final TextView text1 = (TextView) mView.findViewById(R.id.dialog_text1);
        final TextView text2 = (TextView) mView.findViewById(R.id.dialog_text2);
        TextView cancles = (TextView) mView.findViewById(R.id.cancle);
        View line1 = mView.findViewById(R.id.line1);
        line1.setVisibility(isGoneLine ? View.GONE : View.VISIBLE);
        text1.setText(des1);
        text2.setText(des2);
        // A null or zero-length label hides its row, so that action is not offered.
        text1.setVisibility(TextUtils.isEmpty(des1) ? View.GONE : View.VISIBLE);
        text2.setVisibility(TextUtils.isEmpty(des2) ? View.GONE : View.VISIBLE);
        text1.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                // dismiss runs before the callback, and mCammerDialogListener is read at tap time,
                // not at construction.
                mCammerDialogListener.onTakePhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                mCammerDialogListener.onPickPhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancles.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; no listener method is called.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Showing from the constructor means callers always receive an already visible dialog.
        show();
    }

    public void setCammerDialogListener(OnCammerDialogListener cammerDialogListener) {
        mCammerDialogListener = cammerDialogListener;
    }

    public interface OnCammerDialogListener {
        void onTakePhoto();

        void onPickPhoto();
    }

}
