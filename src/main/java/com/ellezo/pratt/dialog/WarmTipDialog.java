/*
 * Shows a full-screen, non-cancelable notice with a title, a content text and one acknowledge
 * button. The constructor inflates the layout, fills both texts, wires the button, and then sizes
 * and shows the window itself, so creating the object is enough to display it. Tapping the button
 * dismisses the dialog and records the click.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: 查看账户信息的温馨提示
 */
public class WarmTipDialog extends Dialog implements View.OnClickListener {

    public WarmTipDialog(Context context, String title, String mContent) {
        // 创建dialog
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_look_accountinfo, null);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView sure = view.findViewById(R.id.i_know);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        dialogTitle.setText(title);
        dialogContent.setText(mContent);
        // settingDialog ends by calling show(), so both texts are set before this call.
        settingDialog(view, sure);
    }

    private void settingDialog(View view, TextView sure) {
        setContentView(view); // 这里设置dialog的外观
        sure.setOnClickListener(this);// 设置确定的监听
        // The back key and outside touches cannot close the dialog; the acknowledge button is the
        // only exit.
        setCancelable(false);// 设置返回键不能点击消失
        setCanceledOnTouchOutside(false);// 设置触摸外部不能消失
        //设置dialog的宽高
        setDialogSize();
    }

    private void setDialogSize() {
        //获取当前dialog所在的窗体
        Window dialogWindow = getWindow();
        //设置宽高铺满
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Showing happens here rather than in the caller, so constructing a WarmTipDialog displays
        // it at once.
        show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the acknowledge button has this listener, so any click that arrives here closes the
        // dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
