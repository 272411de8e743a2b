/*
 * Shows a centred dialog, 330 wide, with a text field and a confirm button, and displays it from
 * the constructor. Confirm passes the field's text, trimmed, to the listener if one is set. The
 * dialog stays open, so the caller decides when to dismiss it. It keeps Dialog's default cancel
 * behaviour, so back presses can still close it.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EarningsEstimatesDialog extends Dialog {

    public EarningsEstimatesDialog(Context context) {
        super(context, R.style.myDialog);
        View mView = View.inflate(context, R.layout.earnings_estimates_dialog,
                null);
        setContentView(mView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogUpStyle);
        ViewGroup.LayoutParams lp = mView.getLayoutParams();


        // The width is changed on the root's layout params, which exist only after the
        // setContentView call above.
        lp.width = DensityUtils.dip2px(context, 330);
        mView.setLayoutParams(lp);

        final EditText editText = (EditText) mView.findViewById(R.id.input_earnings_estimates_dialog);
        TextView sure = (TextView) mView.findViewById(R.id.tip_sure_dialog1);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The text is read and trimmed at click time: " 500 " arrives as "500", and an
                // empty field arrives as "".
                if (onEarningsEstimatesButtonClickListener != null) {
                    onEarningsEstimatesButtonClickListener.onClick(v, editText.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Building the dialog also displays it, so the listener should be set right after
        // construction.
        show();
    }

    public OnEarningsEstimatesButtonClickListener onEarningsEstimatesButtonClickListener;

    public void setOnEarningsEstimatesButtonClickListener(OnEarningsEstimatesButtonClickListener onEarningsEstimatesButtonClickListener) {
        this.onEarningsEstimatesButtonClickListener = onEarningsEstimatesButtonClickListener;
    }

    public interface OnEarningsEstimatesButtonClickListener {
        void onClick(View v, String amount);
    }
}
