/*
 * Shows the finish screen after a risk test. During creation it asks ConfigInfoPresenter for the
 * RiskSuccessPage config in the new response format, then sets the top background image and the
 * button text from the reply. Tapping the button opens MainActivity.
 */
package com.ellezo.pratt.setting.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 风险测评完成
 */

public class RiskAssessmentFinishActivity extends TitleBarActivity implements View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener {
    private SimpleDraweeView mBgTop;//顶部背景图
    private TextView gotoSub;//跳转
    private ConfigInfoPresenter configInfoPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_finish);
        initView();
    }

    private void initView() {
        mBgTop = (SimpleDraweeView) findViewById(R.id.sdv_top_bg_risk);
        gotoSub = (TextView) findViewById(R.id.tv_goto_sub);
        // Setup runs as a chain: initView calls initListener, which calls initObject. The config
        // request therefore starts only after the button listener is in place.
        initListener();
    }

    private void initListener() {
        gotoSub.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        configInfoPresenter = new ConfigInfoPresenter();
        configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        // The request is made once, during creation; the reply arrives in
        // onGetConfigInfoNewSuccess.
        configInfoPresenter.getConfigurationInformationNew("RiskSuccessPage");
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("风险测评成功");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // gotoSub is the only view registered with this listener, so every click leads to
        // MainActivity.
        MainActivity.invoke(this);
        //神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        // The image is set only when a URL is present, but the button text is always replaced with
        // the reply's value.
        if(!TextUtils.isEmpty(rspData.getUpImg())){
            mBgTop.setImageURI(Uri.parse(rspData.getUpImg()));
        }
        gotoSub.setText(rspData.getButtonDes());
    }
}
