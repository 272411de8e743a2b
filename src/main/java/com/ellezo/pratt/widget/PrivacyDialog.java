/*
 * Shows a full-screen privacy-policy notice that cannot be cancelled. Its confirm button closes
 * the dialog and calls DialogListener.sureListener, but only once the checkbox is ticked. Tapping
 * the message opens the policy page in WebViewActivity, and each handled click is reported through
 * SensorsDataAutoTrackHelper. Only the two-argument constructor builds this content; the
 * one-argument constructor keeps the default dialog and just stores the context.
 */
package com.ellezo.pratt.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description：隐私政策dialog
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog( @NonNull Context context) {
        super(context);
        this.context = context;

    }

    Context context;

    public PrivacyDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.mSplashDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.loginout_windows_p, null, false);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        checkbox = inflate.findViewById(R.id.checkbox);
        // The two policy titles are coloured through Font tags that Html.fromHtml turns into
        // styled spans.
        tv_content.setText(Html.fromHtml("为了更好的维护您的权益，我们对" +"<Font  color=\"#4979E7\">《隐私政策》</Font>"+ "进行了更新，特向您推送本更新提示，请仔细阅读并充分理解相关条款。您点击“同意”，即表示您已阅读并同意更新后的"+"<Font  color=\"#4979E7\">《隐私政策》</Font>"+"条款"));
        inflate.findViewById(R.id.tv_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // If the box is unticked, a toast is shown and the dialog stays open; the click is
                // still tracked before returning.
                if (!checkbox.isChecked()) {
                    ToastUtils.showLong(context,"请先同意上述条款!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog is dismissed before sureListener runs, so the callback can open other
                // screens over a closed dialog.
                dismiss();
                dialogListener.sureListener();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The whole row toggles the checkbox, so a tap beside the box also counts.
        inflate.findViewById(R.id.ll_check).setOnClickListener(v -> {
            checkbox.setChecked(!checkbox.isChecked());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        inflate.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("weburl", WebUrl.getPrivacyPolicys());
                intent1.putExtra("weburl_article_name", "隐私政策");
                // The context must be an Activity, or this cast throws when the message is tapped.
                IntentUtils.startNewActivityWithData((Activity) context, intent1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(inflate);
        // Neither Back nor an outside touch closes the dialog, which leaves confirmation as the
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window attributes are read after setContentView and widened to fill the screen in
        // both directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public interface DialogListener {
        void cannelListener();

        void sureListener();
    }
    CheckBox checkbox;

}
