/*
 * Shows a full-screen, non-cancelable notice with a title, a body and one button whose text the
 * caller chooses, and reports the tap through an optional listener. Construction ends in
 * setDialogSize, which calls show, so the dialog is visible as soon as it is created. A listener
 * set afterwards still applies, because onClick reads it at tap time.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MianZeDialog extends Dialog implements View.OnClickListener {

    public OnMianZeDialogListener onMianZeDialogListener;

    public MianZeDialog(FragmentActivity context, String title, String content, String buttonText) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_mian_ze, null);
        TextView titleTv = view.findViewById(R.id.tv_dialog_mianze_title);
        TextView sure = view.findViewById(R.id.tv_mianze_i_know);
        TextView contentTv = view.findViewById(R.id.tv_dialog_mianze_content);
        // 设置数据
        titleTv.setText(title);
        // The button label comes from the caller instead of the layout.
        sure.setText(buttonText);
        contentTv.setText(content);
        settingDialog(view, sure);

    }

    private void settingDialog(View view, TextView sure) {

        setContentView(view);
        // 监听
        sure.setOnClickListener(this);
        // 设置dialog宽度等属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDialogSize();
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        this.show();

    }

    public void setOnMianZeDialogListener(OnMianZeDialogListener onMianZeDialogListener) {
        this.onMianZeDialogListener = onMianZeDialogListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The listener runs before dismiss and receives the tapped button. With no listener, the
        // tap only closes the dialog.
        if (onMianZeDialogListener != null) {
            onMianZeDialogListener.onMianZeDialogSure(v);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 回调接口，供外界调用
     */
    public interface OnMianZeDialogListener {
        void onMianZeDialogSure(View v);
    }
}
