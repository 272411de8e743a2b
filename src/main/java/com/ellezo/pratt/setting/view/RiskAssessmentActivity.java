/*
 * Shows the user's latest risk assessment and offers two actions: view the result page or take the
 * test again. Each onResume asks RiskAssessmentPresenter for the level and type, and
 * onSuccessGetRiskType fills the title, description and background image. Both buttons request a
 * config value from ConfigInfoPresenter, using a key chosen by instance.getGetOrgan(). While that
 * request runs, both buttons stay disabled, and they are re-enabled on success or error. A
 * non-empty setting value is opened as a URL in WebViewActivity.
 */
package com.ellezo.pratt.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.product.model.RiskAssessmentLevelTypeRsp;
import com.ellezo.pratt.setting.presenter.RiskAssessmentPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RiskAssessmentActivity extends TitleBarActivity implements View.OnClickListener, IRiskAssessmentView, ConfigInfoPresenter.OnGetConfigInfoRspListener {

    /**
     * Kept in its layout state until a successful load makes it visible.
     */
    private LinearLayout llRiskTitleParent;//整体父容器
    private TextView tvRiskTitle;//风险测试标题
    private TextView tvRiskDes;//风险测试的描述
    private SimpleDraweeView ivRiskBg;//背景图片
    private TextView tvRiskLook;//查看评估
    private TextView tvRiskAssessmentAgain;//再次测评
    private RiskAssessmentPresenter presenter;
    private ConfigInfoPresenter configInfoPresenter;//获取配置信息Presenter

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_assessment);
        initView();
    }

    private void initView() {
        llRiskTitleParent = (LinearLayout) findViewById(R.id.ll_risk_title_parent);
        tvRiskTitle = (TextView) findViewById(R.id.tv_risk_title);
        tvRiskDes = (TextView) findViewById(R.id.tv_risk_des);
        ivRiskBg = (SimpleDraweeView) findViewById(R.id.iv_risk_bg);
        tvRiskLook = (TextView) findViewById(R.id.tv_risk_look);
        tvRiskAssessmentAgain = (TextView) findViewById(R.id.tv_risk_assessment_again);
        initObject();
    }

    private void initObject() {
        presenter = new RiskAssessmentPresenter(this, this);
        configInfoPresenter = new ConfigInfoPresenter();
        initListener();
    }

    private void initListener() {
        tvRiskLook.setOnClickListener(this);
        tvRiskAssessmentAgain.setOnClickListener(this);
        // The config listener is registered during setup, before any button click can start a
        // request.
        configInfoPresenter.setOnGetConfigInfoRspListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched again every time the screen returns to the foreground, so a test
        // finished in the web page is reflected when the user comes back.
        presenter.getRiskLevelAndtype();
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("风险测评");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_risk_look://查看评估,即去风险测评结果页
                // A value of 2 selects the Organ variant of each config key; any other value uses
                // the default key.
                if (instance.getGetOrgan() == 2) {//机构投资者进入RiskTestRevewPageUrlOrgan风险评测结果页
                    configInfoPresenter.getConfigurationInformation("RiskTestRevewPageUrlOrgan");
                } else {
                    configInfoPresenter.getConfigurationInformation("RiskTestRevewPageUrl");
                }
                break;
            case R.id.tv_risk_assessment_again://再次测评，即去风险测评页
                if (instance.getGetOrgan() == 2) {//机构投资者进入RiskTestPageUrlOrgan风险评测第一页
                    configInfoPresenter.getConfigurationInformation("RiskTestPageUrlOrgan");
                } else {
                    configInfoPresenter.getConfigurationInformation("RiskTestPageUrl");
                }
                break;
        }
        //神策
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccessGetRiskType(RiskAssessmentLevelTypeRsp.RiskAssessmentLevelTypeRspData rspData) {
        // Null data leaves all result views as they were.
        if (rspData != null) {
            llRiskTitleParent.setVisibility(View.VISIBLE);
            tvRiskDes.setVisibility(View.VISIBLE);
            ivRiskBg.setVisibility(View.VISIBLE);
            tvRiskTitle.setText(rspData.getTitle());
            tvRiskDes.setText(rspData.getDes());
            // The background is replaced only when a URL is present; otherwise the current image
            // stays.
            if (!TextUtils.isEmpty(rspData.getUrl())) {
                ivRiskBg.setImageURI(Uri.parse(rspData.getUrl()));
            }
        }
    }

    /**
     * 获取配置信息开始
     */
    @Override
    public void onGetConfigInfoStart() {
        // Both buttons are disabled together, so a second config request cannot start until the
        // first one answers.
        tvRiskLook.setEnabled(false);
        tvRiskAssessmentAgain.setEnabled(false);
    }

    /**
     * 获取配置信息失败
     */
    @Override
    public void onGetConfigInfoError(Throwable e) {
        tvRiskLook.setEnabled(true);
        tvRiskAssessmentAgain.setEnabled(true);
    }

    /**
     * 获取配置信息成功
     */
    @Override
    public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
        tvRiskLook.setEnabled(true);
        tvRiskAssessmentAgain.setEnabled(true);
        // A null response or an empty setting value opens nothing; the buttons have already been
        // re-enabled above.
        if (rspData != null && !TextUtils.isEmpty(rspData.getSettingValue())) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("weburl", rspData.getSettingValue());
            IntentUtils.startNewActivityWithData(this, intent, true);
        }
    }
}
