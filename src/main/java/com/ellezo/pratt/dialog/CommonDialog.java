/*
 * A shared full-screen, non-cancelable dialog with three layouts chosen by constructor: a title
 * and content prompt with one or two buttons, a phone-number input, and a password prompt. All
 * buttons go to one onClick, which serves two listener kinds. OnDialogListener covers the prompt
 * and password layouts, and OnInputDialogListener covers the phone input. The phone path validates
 * the number before closing, so an invalid entry keeps the dialog open and shows a toast. The
 * later setters each touch a view that exists only in one layout.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;
import com.ellezo.pratt.widget.SpaceEditText1;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 弹窗类
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public OnDialogListener mOnDialogListener;
    public OnInputDialogListener mOnInputDialogListener;
    /**
     * mPhoneNum and context are set only by the phone constructor, tvMessage only by the prompt
     * constructors, and tv_error only by the password constructor. Under any other layout these
     * stay null.
     */
    private SpaceEditText1 mPhoneNum;
    private Context context;
    private TextView tvMessage;
    private String mobile;
    TextView tv_error;

    public CommonDialog(Activity context, String title, String content) {
        // Two buttons with the default cancel and confirm labels. The four-argument form replaces
        // only the confirm label.
        this(context, title, content, "取消", "确定");
    }

    public CommonDialog(Activity context, String title, String content, String string) {
        this(context, title, content, "取消", string);
    }

    public CommonDialog(Activity context, String title, String content, @Nullable String cancelName, String sureName) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_tip_common, null);
        TextView tvContent = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_content);
        Button cancel = view.findViewById(R.id.tip_cancel);
        Button sure = view.findViewById(R.id.tip_sure);
        View gap = view.findViewById(R.id.btn_gap);

        setContentView(view);

        // A null or zero-length content hides the message line, while the title is always set.
        tvMessage.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        tvContent.setText(title);
        tvMessage.setText(content);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);

        // A null or empty cancelName gives a single-button dialog: cancel and its gap are hidden,
        // and confirm takes the one-button background.
        if (TextUtils.isEmpty(cancelName)) {
            cancel.setVisibility(View.GONE);
            gap.setVisibility(View.GONE);
            sure.setText(sureName);
            sure.setBackgroundResource(R.drawable.selector_dialog_sure_one);
        } else {
            cancel.setText(cancelName);
            sure.setText(sureName);
        }
        setDialogSize();
    }

    public CommonDialog(Activity context, String phone) {
        super(context, R.style.myDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.exchange_input_dialog, null);
        TextView tvContent = view.findViewById(R.id.tv_title);
        ImageView iv_del_icon = view.findViewById(R.id.iv_del_icon);
        mPhoneNum = view.findViewById(R.id.et_phone);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button sure = view.findViewById(R.id.btn_sure);
        View gap = view.findViewById(R.id.btn_gap);
        setContentView(view);
        // The given number is prefilled, and the delete icon clears it.
        mPhoneNum.setText(phone);
        iv_del_icon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                mPhoneNum.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        setDialogSize();
    }

    public CommonDialog(Activity context) {
        super(context, R.style.myDialog);
        // The password layout reports through OnDialogListener, whose onSure takes no argument.
        View view = View.inflate(context, R.layout.dialog_checklogin, null);
        TextView et_pwd = view.findViewById(R.id.et_pwd);
        tv_error = view.findViewById(R.id.tv_error);
        Button cancel = view.findViewById(R.id.tip_cancel);
        Button sure = view.findViewById(R.id.tip_sure);
        setContentView(view);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        setDialogSize();
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);
        setDialogCancleable();
    }

    private void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Whenever mOnDialogListener is set, any click dismisses the dialog. Its callbacks fire
        // only for the tip_sure and tip_cancel ids of the prompt and password layouts.
        if (mOnDialogListener != null) {
            dismiss();
            if (view.getId() == R.id.tip_sure) {
                mOnDialogListener.onSure();
            } else if (view.getId() == R.id.tip_cancel) {
                mOnDialogListener.onCancel();
            }
        }
        // This block matches only the btn_cancel and btn_sure ids of the phone layout.
        if (mOnInputDialogListener != null) {
            if (view.getId() == R.id.btn_cancel) {
                dismiss();
                mOnInputDialogListener.onCancel();
            } else if (view.getId() == R.id.btn_sure) {
                // The text is read through getNoSpaceText and must then be non-empty, exactly 11
                // characters long and accepted by VerifyUtil.isPhone. A 10-character entry, for
                // example, fails the length test and the dialog stays open.
                mobile = mPhoneNum.getNoSpaceText();
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || !VerifyUtil.isPhone(mobile)) {
                    ToastUtils.showShort(context, "请输入正确的手机号码");
                    // The early return skips the final tracking call, so this click is tracked
                    // here instead.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Dismissal happens only after validation passes.
                dismiss();
                mOnInputDialogListener.onSure(mobile);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setError(String error) {
        // Only the password layout has tv_error, so on other layouts this does nothing. The text
        // is replaced, and the line's visibility is left unchanged.
        if (tv_error == null || TextUtils.isEmpty(error)) return;
        tv_error.setText(error);
    }

    public void setContentDiffColor(String content) {
        // Interprets content as HTML so that callers can color parts of the message. This needs a
        // prompt layout, and the line stays hidden if the constructor was given empty content.
        tvMessage.setText(Html.fromHtml(content));
    }

    public void setContentGravity() {
        // Works only on a prompt-layout dialog, where tvMessage exists.
        tvMessage.setGravity(Gravity.LEFT);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public void setOnInputDialogListener(OnInputDialogListener onInputDialogListener) {
        this.mOnInputDialogListener = onInputDialogListener;
    }

    public interface OnDialogListener {
        void onSure();

        void onCancel();
    }

    public interface OnInputDialogListener {
        void onSure(String phone);

        void onCancel();
    }
}
