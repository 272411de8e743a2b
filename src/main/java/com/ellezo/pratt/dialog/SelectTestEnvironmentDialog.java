/*
 * Lets the user pick one of three values, each the trimmed text shown on its own view, and saves
 * it through SpUtils under the key release_url. The dialog fills the screen and shows itself from
 * the constructor. Any of the three taps saves its value and closes the dialog. No cancel settings
 * are changed, so the Dialog default of cancelable by back press stays, and cancelling that way
 * saves nothing.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectTestEnvironmentDialog extends Dialog implements View.OnClickListener {
    private final TextView mTvContent;
    private final TextView mTvMessage;
    private final TextView mRelease;

    public SelectTestEnvironmentDialog(Activity context) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_select_environment, null);
        mTvContent = view.findViewById(R.id.test_debug);
        mTvMessage = view.findViewById(R.id.test_release);
        mRelease = view.findViewById(R.id.release);

        setContentView(view);
        // 监听
        mTvContent.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);
        mRelease.setOnClickListener(this);
        setDialogSize();

        show();
    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The saved value is exactly the text the layout puts on each view, so changing a label
        // changes what is stored.
        if (v.getId() == R.id.test_debug) {
            String trim = mTvContent.getText().toString().trim();
            SpUtils.setParam("release_url",trim);
        } else if (v.getId() == R.id.test_release) {
            String trim = mTvMessage.getText().toString().trim();
            SpUtils.setParam("release_url",trim);
        }else if (v.getId() == R.id.release) {
            String trim = mRelease.getText().toString().trim();
            SpUtils.setParam("release_url",trim);
        }
        // Every click closes the dialog, whether or not a value was saved.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
