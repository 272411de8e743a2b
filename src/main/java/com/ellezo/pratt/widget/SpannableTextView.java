/*
 * Styles a span of text as an underlined link in a fixed light blue. On tap it forwards the
 * clicked view to an optional OnClickTelListener, then reports the click to the Sensors Data
 * tracker.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 可点击的带下划线文本
 */
public class SpannableTextView extends ClickableSpan {

    private Context context;
    public OnClickTelListener mOnClickListener;

    public SpannableTextView(Context context) {
        this.context = context;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the paint's link color first; the fixed color set next replaces it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#92aff1"));
        ds.setUnderlineText(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (mOnClickListener != null) {
            mOnClickListener.onClickTel(widget);
        }
        // The tracking call runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public void setOnClickListener(OnClickTelListener listener) {
        this.mOnClickListener = listener;
    }


    public interface OnClickTelListener {
        void onClickTel(View view);
    }


}
