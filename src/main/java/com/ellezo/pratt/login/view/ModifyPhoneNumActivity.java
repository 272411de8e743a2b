/*
 * Menu screen offering two ways to change the phone number: verify the old number, or request a
 * manual change. It registers on the default EventBus when created and unregisters in onDestroy.
 * Any ModifyPhoneEvent delivered in between finishes it, so it closes together with the
 * verification screen that listens for the same event.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ModifyPhoneEvent;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 修改手机号码
 *
 */
public class ModifyPhoneNumActivity extends TitleBarActivity implements View.OnClickListener {
    //通过验证原手机号修改
    private TextView tvModifyPhone;
    //人工修改手机号
    private TextView tvModifyPhone1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must stay paired with unregister in onDestroy, or the bus keeps a reference
        // to the destroyed activity.
        EventBus.getDefault().register(ModifyPhoneNumActivity.this);
        setContentView(R.layout.activity_modify_phone_num);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        //通过验证原手机号修改
        tvModifyPhone = (TextView) findViewById(R.id.tv_modify_phone);
        //人工修改手机号
        tvModifyPhone1 = (TextView) findViewById(R.id.tv_modify_phone1);
        initListener();//初始化点击事件
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        tvModifyPhone.setOnClickListener(this);
        tvModifyPhone1.setOnClickListener(this);
    }

    /**
     * Called by EventBus for each ModifyPhoneEvent posted while this activity is registered.
     */
    @Subscribe
    public void finishActivityEvent(ModifyPhoneEvent modifyPhoneEvent) {
        IntentUtils.finishActivity(this);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("修改手机号码");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_phone://验证原手机号
                Intent intent = new Intent(this, OldPhoneVerificationActivity.class);
                intent.putExtra("revise_phone_no", true);
                IntentUtils.startNewActivityWithData(this, intent);
                break;
            case R.id.tv_modify_phone1://人工修改手机号
                IntentUtils.startNewActivity(this, PeopleModifyPhoneNumActivity.class);
                break;
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
