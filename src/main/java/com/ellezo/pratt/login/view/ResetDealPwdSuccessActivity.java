/*
 * Confirmation screen after a trade password is set: it shows a fixed title and wires one button,
 * whose clicks are only reported to Sensors Analytics.
 */
package com.ellezo.pratt.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetDealPwdSuccessActivity extends TitleBarActivity implements IResetDealPwdView, View.OnClickListener {

    private TextView mSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pwd_success);
        initView();
    }

    private void initView() {
        mSure = (TextView) findViewById(R.id.start_financial);

        initListener();
    }

    private void initListener() {
        mSure.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks on mSure are only recorded; the activity stays open.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("交易密码设置成功");
    }
}
