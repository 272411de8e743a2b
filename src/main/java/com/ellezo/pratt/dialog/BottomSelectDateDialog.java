/*
 * A bottom sheet that lists date options from a SelectDateListViewAdapter and reports either a
 * chosen option or a cancel through one listener. The constructor only applies the bottom style.
 * init must be called before showing, because it inflates the content, builds the adapter from the
 * flag and wires both click paths. Choosing a row highlights it through the adapter, hands the
 * item to the listener and closes the sheet, while the cancel text always closes it.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.SelectDateData;
import com.ellezo.pratt.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BottomSelectDateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private SelectDateListViewAdapter adapter;
    public OnTextViewClickListener onTextViewClickListener;

    public interface OnTextViewClickListener {
        void onCancle();

        void onItemClick(SelectDateData selectDateData);
    }

    public BottomSelectDateDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * flag is passed straight to the adapter, which decides the rows that are listed.
     */
    public void init(Context context, int flag) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        ListView listView = (ListView) view.findViewById(R.id.options_choose);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        this.adapter = new SelectDateListViewAdapter(context, flag);
        listView.setAdapter(this.adapter);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM. The result is a full-width sheet
        // 260dp tall, pinned to the screen bottom, with the attributes written back after the
        // content view is set.
        params.width = -1;
        params.height = DensityUtils.dp2px(context, 260.0f);
        window.setAttributes(params);
        window.setGravity(80);
        cancle.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Makes the sheet modal: back presses and outside taps no longer close it, leaving only the
     * cancel text or an item tap.
     */
    public void setDialogCancleable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses first for any clicked view. The callback fires only for the cancel text and
        // only when a listener is set.
        dismiss();
        if (v.getId() == R.id.tv_cancle && this.onTextViewClickListener != null) {
            this.onTextViewClickListener.onCancle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is highlighted even with no listener. In that case the sheet stays open, because
        // dismiss sits inside the listener check.
        this.adapter.upDataTextColor(position);
        SelectDateData item = (SelectDateData) this.adapter.getItem(position);
        if (this.onTextViewClickListener != null) {
            this.onTextViewClickListener.onItemClick(item);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Replaces the adapter that onItemClick uses for highlighting and item lookup. The ListView
     * keeps the adapter set by init, so positions must match between the two.
     */
    public void setAdapter(SelectDateListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }
}
