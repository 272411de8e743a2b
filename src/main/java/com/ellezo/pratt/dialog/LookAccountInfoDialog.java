/*
 * Shows a full-screen informational dialog with a single acknowledge button, either with a title
 * and body from the caller or with a body built from payment schedule data. Both constructors
 * inflate the same layout and end in settingDialog. That method sets the content, wires the
 * button, makes the dialog non-cancelable and, through setDialogSize, shows it, so creating an
 * instance displays it at once.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LookAccountInfoDialog extends Dialog implements View.OnClickListener {

    public LookAccountInfoDialog(FragmentActivity context, String title, String content) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_look_accountinfo, null);
        TextView titleTv = view.findViewById(R.id.dialog_title);
        TextView sure = view.findViewById(R.id.i_know);
        TextView contentTv = view.findViewById(R.id.dialog_content);
        // 设置数据
        titleTv.setText(title);
        contentTv.setText(content);
        settingDialog(view, sure);
    }

    /**
     * The title view is left with its layout text in this form. Each date and time part of data is
     * wrapped by changeFount and joined with the Chinese unit characters for year, month, day and
     * hour. The result is parsed as HTML so the wrapped parts render in color. A null part appears
     * as the text null, from string concatenation.
     */
    public LookAccountInfoDialog(FragmentActivity context, CheckPaymentInformationRsp.CheckPaymentInformationRspData data) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_look_accountinfo, null);
        TextView sure = view.findViewById(R.id.i_know);
        TextView contentTv = view.findViewById(R.id.dialog_content);
        // 设置数据
        String content="打款账户信息将于" + changeFount(data.getShowAccountYear()) + "年" + changeFount(data.getShowAccountMonth()) +
                "月"+changeFount(data.getShowAccountDay())+"日"+changeFount(data.getShowAccountTime())+"公布，请提前准备好资金，并于"+changeFount
                (data.getPayYear())+"年"+changeFount(data.getPayMonth())+"月"+changeFount(data.getPayDay())+"日"+ changeFount(data.getPayHour()) +"时前完成打款";
        contentTv.setText(Html.fromHtml(content));
        settingDialog(view, sure);
    }
    /**
     * Wraps des in a font tag of color #92aff1, for example 5 becomes <font
     * color="#92aff1">5</font>, which Html.fromHtml then renders as colored text.
     */
    private String changeFount(String des) {
        String s = "<font color=\"#92aff1\">" + des + "</font>";
        return s;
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
        // show is the last step of construction, so the dialog is already visible when either
        // constructor returns.
        this.show();

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the acknowledge button is wired, so every click closes the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
