/*
 * Displays a product risk level description in a full-screen, non-cancelable dialog that closes on
 * its single acknowledge button. The constructor fills the title and five labeled fields from the
 * risk data. settingDialog then sets the content, wires the button and, through setDialogSize,
 * shows the dialog, so construction alone displays it.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.RiskAssessmentInfoRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LookRiskLevelDialog extends Dialog implements View.OnClickListener {

    public LookRiskLevelDialog(FragmentActivity context, String title, RiskAssessmentInfoRsp.RiskAssessmentInfoRspData
            data) {

        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_look_rsik_level, null);
        TextView titleTv = view.findViewById(R.id.tv_dialog_title);
        TextView sure = view.findViewById(R.id.tv_i_know);
        TextView riskLevel = view.findViewById(R.id.tv_dialog_risk_level);
        TextView score = view.findViewById(R.id.tv_dialog_score);
        TextView define = view.findViewById(R.id.tv_dialog_define);
        TextView instructions = view.findViewById(R.id.tv_dialog_level_instructios);
        TextView suitsTheCrowd = view.findViewById(R.id.tv_dialog_suits_the_crowd);
        // 设置数据
        titleTv.setText(title);
        // Each value follows a fixed Chinese label through plain concatenation, so a null getter
        // result shows as the text null after its label.
        riskLevel.setText("产品风险级别：" + data.getRiskLevelName());
        score.setText("分数区间：" + data.getScoreArea());
        define.setText("定义：" + data.getRiskLevelDefine());
        instructions.setText("评级说明：" + data.getRiskLevelIntroductions());
        suitsTheCrowd.setText("适用投资者：" + data.getApplicableInvestor());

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
        // Showing happens here at the end of construction, so callers get an already visible
        // dialog and need not call show.
        this.show();

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The acknowledge button is the only wired view, so any click closes the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
