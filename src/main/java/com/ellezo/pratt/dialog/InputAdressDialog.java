/*
 * Builds a full-screen, non-cancelable dialog that shows an editable address, prefilled by the
 * caller, and hands back the trimmed text through a listener when confirm is tapped. The
 * constructor inflates the layout, wires the three buttons to the shared onClick, sizes the window
 * and blocks back-press and outside-touch cancel. It never calls show, so the caller must. The
 * listener is read only at tap time, so it can be set any time before a tap.
 */
package com.ellezo.pratt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputAdressDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as a field because onClick reads its current, possibly edited text, not the value
     * passed to the constructor.
     */
    private final TextView inputAddress;

    public OnGetInputAddressListener onGetInputAddressListener;

    public InputAdressDialog(Activity context,String address) {
        super(context, R.style.myDialog);
        View view = View.inflate(context, R.layout.dialog_input_address, null);
        ImageView ivCancleDialog = view.findViewById(R.id.iv_cancle_dialog1);
        inputAddress = view.findViewById(R.id.input_address);
        TextView sure = view.findViewById(R.id.tip_sure_dialog);
        view.findViewById(R.id.tip_cancle_dialog).setOnClickListener(this);

        setContentView(view);
        // 设置数据
        inputAddress.setText(address);
        // 监听
        sure.setOnClickListener(this);
        ivCancleDialog.setOnClickListener(this);
        // 设置dialog宽度等属性
        setDialogSize();

    }

    private void setDialogSize() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width and height are both MATCH_PARENT, so the dialog window covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);

        setDialogCancleable();
    }

    /**
     * 设置dialog是否可以返回
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Without a listener every button, confirm included, only closes the dialog, and the click
        // is still reported to the analytics helper before returning.
        if (onGetInputAddressListener==null){
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tip_cancle_dialog:
                dismiss();
                break;
            case R.id.iv_cancle_dialog1:
                dismiss();
                break;
            case R.id.tip_sure_dialog:
                // The listener gets the text with surrounding whitespace removed, so an input of
                // only spaces arrives as an empty string. The dialog closes right after the
                // callback.
                onGetInputAddressListener.onSure(inputAddress.getText().toString().trim());
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnGetInputAddressListener(OnGetInputAddressListener onGetInputAddressListener) {
        this.onGetInputAddressListener = onGetInputAddressListener;
    }

    /**
     * 回调接口，供外界调用
     */
    public interface OnGetInputAddressListener {
        void onSure(String inputAddress);
        void onChange(String address);
    }

}
