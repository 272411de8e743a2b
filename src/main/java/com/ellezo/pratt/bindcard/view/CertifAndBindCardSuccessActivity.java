/*
 * Shows the identity verification success screen with a banner and button label supplied by the
 * server, and sends the user on to a risk assessment web page. The IdentitySuccessPage config
 * request is fired during onCreate, and its answer fills in the top image and the button text. The
 * risk button gets its URL from the user organ presenter when getGetOrgan() is 2, or from the
 * RiskTestPageUrl config otherwise, and opens it above MainActivity. Leaving by the title back
 * icon or by the system back key goes through jumpActivity, which is steered by the
 * REGISTER_LOGIN_STATE extra.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.login.presenter.UserOrganInfoPresenter;
import com.ellezo.pratt.login.view.IUserOrganInfoView;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
* 类名:认证成功的界面
*/

public class CertifAndBindCardSuccessActivity extends TitleBarActivity implements View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspListener,
    IUserOrganInfoView,ConfigInfoPresenter.OnGetConfigInfoRspNewListener {

  private SimpleDraweeView mTopBg;
  private TextView mGotoRisk;
  private ConfigInfoPresenter mConfinPresenter;
  private UserOrganInfoPresenter presenter;
  /**
   * Value of the REGISTER_LOGIN_STATE extra, 0 when absent: 1 leads to MainActivity, 2 leads to
   * LoginActivity, and any other value just finishes the screen.
   */
  private int isLoginSuccess;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cer_and_bind_success);
    isLoginSuccess = getIntent().getIntExtra(Globals.REGISTER_LOGIN_STATE, 0);
    // The title bar back icon takes the same route as the system back key, so both follow
    // isLoginSuccess.
    getTitleView().setOnLeftIvClickListener(new TitleView.OnLeftIvClickListener() {
      @Override
      public void onLeftIvClick(View ivContainer, View ivBack)
      {
        jumpActivity();
      }
    });
    initView();
  }

  private void initView() {
    mTopBg = (SimpleDraweeView) findViewById(R.id.sdv_bg_top_bind_success);
    mGotoRisk = (TextView) findViewById(R.id.tv_goto_risk);
    initListener();
  }

  private void initListener() {
    mGotoRisk.setOnClickListener(this);
    initObject();
  }

  /**
   * Listeners are registered before getConfigurationInformationNew is called, so its answer has a
   * receiver; the user organ presenter is created afterwards but still inside onCreate, so it
   * exists before any click.
   */
  private void initObject() {
    mConfinPresenter = new ConfigInfoPresenter();
    mConfinPresenter.setOnGetConfigInfoRspListener(this);
    mConfinPresenter.setOnGetConfigInfoRspNewListener(this);
    mConfinPresenter.getConfigurationInformationNew("IdentitySuccessPage");
    presenter = new UserOrganInfoPresenter(this);
    presenter.attachView(this);
  }

  @Override protected void setTitle(TitleView titleView) {
    titleView.setTitle("身份认证成功");
  }

  @SensorsDataInstrumented
  @Override public void onClick(View v) {
    // Only the risk button registers this listener; any other view would reach the tracking call
    // alone.
    if (v.getId() == R.id.tv_goto_risk) {
      if (instance.getGetOrgan() == 2) {//会员能跳转风险测评
        presenter.getUserOrganInfo();
      } else {//普通c，判断h5是否有值
        mConfinPresenter.getConfigurationInformation("RiskTestPageUrl");
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onBackPressed()
  {
    jumpActivity();
  }

  private void jumpActivity() {
    if (isLoginSuccess == 1) {
      IntentUtils.startNewActivity(this, MainActivity.class, true);
    } else if (isLoginSuccess == 2) {
      IntentUtils.startNewActivity(this, LoginActivity.class, true);
    } else {
      IntentUtils.finishActivity(this);
    }
  }

  /**
   * Disables the risk button while a config request runs; the error callback and the success
   * callback both enable it again.
   */
  @Override public void onGetConfigInfoStart() {
    mGotoRisk.setEnabled(false);
  }

  @Override public void onGetConfigInfoError(Throwable errorMsg) {
    mGotoRisk.setEnabled(true);
  }

  @Override
  public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
    mGotoRisk.setEnabled(true);
    if (rspData != null && !TextUtils.isEmpty(rspData.getSettingValue())) {

      jumpWebViewActivity(rspData.getSettingValue());
    }
  }

  @Override public void onSuccessGetUserOrganInfo(UserOrganInfoRsp.UserOrganInfoRspData rspData) {
    if (rspData != null && !TextUtils.isEmpty(rspData.getRiskUrl())) {
      jumpWebViewActivity(rspData.getRiskUrl());
    }
  }

  /**
   * Starts MainActivity and the web page as one stack with the last intent on top, so backing out
   * of the web page lands on MainActivity; this screen then finishes.
   */
  private void jumpWebViewActivity(String linkUrl){
    Intent mActivityIntent = new Intent(this, WebViewActivity.class);
    Intent mHomeIntent = new Intent(this, MainActivity.class);
    mActivityIntent.putExtra("weburl", linkUrl);
    startActivities(new Intent[]{mHomeIntent,mActivityIntent});
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData)
  {

    // The banner changes only when getUpImg is non-empty, otherwise the layout image stays; the
    // button text is replaced with getButtonDes unconditionally.
    if (!TextUtils.isEmpty(rspData.getUpImg()))
    {
      mTopBg.setImageURI(Uri.parse(rspData.getUpImg()));
    }
    mGotoRisk.setText(rspData.getButtonDes());
  }

}
