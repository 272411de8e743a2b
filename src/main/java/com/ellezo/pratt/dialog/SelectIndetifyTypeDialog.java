/*
 * Offers a full-screen, non-cancelable choice between two options labeled from configuration data,
 * plus a close icon, and reports the pick through an optional listener. The constructor fills the
 * text from data when it is not null, wires the three views to onClick, sizes the window and
 * disables back-press and outside-touch cancel. It does not show the dialog, so the caller must
 * call show. onClick always dismisses first, then maps the tapped view's id to one listener
 * method.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 單項選擇
 */

public class SelectIndetifyTypeDialog extends Dialog implements View.OnClickListener {

    private TextView tvCompany;
    private TextView tvPerson;

    public OnDialogListener mOnDialogListener;

    /**
     * @param context
     * @param data    控件数据 参照 {@link ConfigurationInformationNewRsp}获取
     */
    public SelectIndetifyTypeDialog(Activity context, ConfigurationInformationNewRsp.ConfigurationInformationRspData data) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_tip_select_identify, null);
        view.findViewById(R.id.tv_title_dialog_identify);
        TextView tvContent = view.findViewById(R.id.tv_content_dialog_identify);
        tvPerson = view.findViewById(R.id.tv_person_dialog);
        tvCompany = view.findViewById(R.id.tv_company_dialog);
        ImageView cancel = view.findViewById(R.id.iv_cancle_dialog_identify);

        setContentView(view);
        // 设置数据
        if (data != null) {
            // The content line is hidden when the configured text is null or empty and made
            // visible otherwise; its text is set in both cases.
            tvContent.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
            tvContent.setText(data.getContent());
            tvPerson.setText(data.getButton1());
            tvCompany.setText(data.getButton2());
        }

        // 监听
        cancel.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvPerson.setOnClickListener(this);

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
    private void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the dialog is already closing when the listener
        // runs, and a tap with no listener still closes it.
        dismiss();
        if (mOnDialogListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // A tap whose id matches none of these three branches calls no listener method, though the
        // dialog has already been dismissed.
        if (v.getId() == R.id.iv_cancle_dialog_identify) {
            //取消
            mOnDialogListener.onCancel();
        } else if (v.getId() == R.id.tv_person_dialog) {
            // 个人标识
            mOnDialogListener.onPerson();
        } else if (v.getId() == R.id.tv_company_dialog) {
            // 企业标识
            mOnDialogListener.onCompany();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setOnDialogListener(SelectIndetifyTypeDialog.OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
    }

    /**
     * 回调接口，供外界调用
     */
    public interface OnDialogListener {
        void onCancel();

        void onPerson();

        void onCompany();
    }
}
