/*
 * Shows the subscription-failed screen with a single continue control. Tapping it posts a
 * SubscribeMoneyEvent on the default EventBus and closes the screen. Pressing back also performs
 * that click, so both ways out post the event.
 */
package com.ellezo.pratt.product.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class SubscribeFailActivity extends TitleBarActivity implements View.OnClickListener{

    private TextView mSubContinue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_fail);
        initView();
    }

    private void initView() {
        mSubContinue = (TextView) findViewById(R.id.sub_continue);
        initListener();
    }

    private void initListener() {
        mSubContinue.setOnClickListener(this);
    }


    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("认购");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Posted before finish(), so subscribers registered on the default bus are notified as
        // this screen closes.
        EventBus.getDefault().post(new SubscribeMoneyEvent());
        finish();
        // Reports the click to the Sensors Data auto-track helper after the event and finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes the activity; performClick then runs onClick, so
        // the event is posted on back exactly as on a tap.
        mSubContinue.performClick();
    }
}
