/*
 * Shows an expiry notice for one card voucher in a full-screen dialog that back and outside taps
 * cannot close. The constructor fills it from a CardVoucherPackageRsp.RecordList: amount with
 * unit, remark, optional remark colour, activity name and expiry. It then shows the dialog by way
 * of setDialogSize. The only way out is the iv_i_know_dialog image. Tapping it dismisses the
 * dialog while the host activity is alive and then calls onKnow, if a listener has been set by
 * then.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 过期提示弹窗
 */
public class DeleteCardDialog extends Dialog implements View.OnClickListener {
    /**
     * The host activity is kept so onClick can check isFinishing before it dismisses.
     */
    private Activity activity;

    public DeleteCardDialog(final Activity context, CardVoucherPackageRsp.RecordList itemData) {
        super(context, R.style.myDialog);
        activity = context;
        View dialogView = View.inflate(context, R.layout.dialog_delete_card_tip, null);
        ImageView ivKnow = (ImageView) dialogView.findViewById(R.id.iv_i_know_dialog);

        TextView mAmount = (TextView) dialogView.findViewById(R.id.tv_amount_dialog);
        TextView mAmountText = (TextView) dialogView.findViewById(R.id.tv_amount_text_dialog);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.tv_card_title_dialog);
        TextView mDes1 = (TextView) dialogView.findViewById(R.id.tv_des1_dialog);

        // The amount and unit are joined, and the total length picks the text size: "100" plus a
        // one-character unit gives length 4, which is not over 6, so size 30; "1000.00" plus a
        // unit gives length 8, so size 20.
        String text = itemData.getAmount() + itemData.getAmountName();
        //单独处理金额显示 单位
        if (text.length() > 6) {
            mAmount.setTextSize(20);
        } else {
            mAmount.setTextSize(30);
        }
        // The index passed is where the unit name begins: for "100元" it is 4 − 1 = 3. The fixed
        // value 13 goes along with it to changeFigureSize.
        mAmount.setText(FigureChangeUtils.changeFigureSize(activity, text, text.length() - itemData.getAmountName().length(), 13));
        mAmountText.setText(itemData.getAmountRemark());
        //优惠券颜色
        if (!TextUtils.isEmpty(itemData.getColorName())) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
            // so a non-empty colour name must be a valid colour string such as "#FF0000".
            mAmountText.setTextColor(Color.parseColor(itemData.getColorName()));
        }

        mTitle.setText(itemData.getActivityName());
        mDes1.setText("有效截止：  "+itemData.getOverDay());


        // setContentView comes after all the fields are filled and before setDialogSize, which
        // needs the window in place.
        setContentView(dialogView);

        ivKnow.setOnClickListener(this);

        setDialogSize();
    }


    private void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setDialogCancleable();
        // Calling show() here means that building the dialog also displays it.
        show();

    }

    /**
     * 不可以点击空白页和返回键消失
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public OnDeleteCardDialogListener onDeleteCardDialogListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismiss is skipped when the host activity is null or finishing, so no window is removed
        // from an activity being torn down.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
        if (null == onDeleteCardDialogListener) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.iv_i_know_dialog) {
            onDeleteCardDialogListener.onKnow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnDialogListener(OnDeleteCardDialogListener onDialogListener) {
        onDeleteCardDialogListener = onDialogListener;
    }

    public interface OnDeleteCardDialogListener {
        void onKnow();
    }

}
