/*
 * Screen whose one control opens the subscription record list. A click starts
 * SubscribeRecordActivity through IntentUtils and posts SubscribeMoneyEvent; the back key posts
 * the same event after the default back handling, so subscribers get the event on either path.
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
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 认购页面
 */
public class SubscribingActivity extends TitleBarActivity implements View.OnClickListener {

    private TextView mLookRecord;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribeing);
        initView();
    }

    private void initView() {
        mLookRecord = (TextView) findViewById(R.id.look_sub_record);
        initListener();
    }

    private void initListener() {
        // The activity itself is the listener, and onClick does not check the view id, so any view
        // registered here would open the record list.
        mLookRecord.setOnClickListener(this);
    }

    /**
     * 设置titlebar
     */
    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("认购");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentUtils.startNewActivity(this, SubscribeRecordActivity.class, true);
        EventBus.getDefault().post(new SubscribeMoneyEvent());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new SubscribeMoneyEvent());
    }
}
