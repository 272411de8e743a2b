/*
 * Shows the success screen after a bank card change, a card binding or identity verification, and
 * offers a one-time jump to a risk assessment web page. The diff_type intent extra picks the title
 * and the message. A stored showOnceRikCard flag decides whether the button offers the risk jump
 * or a plain confirm that closes the screen. Clicking the risk button asks either the user organ
 * presenter or the config presenter for a URL, depending on instance.getGetOrgan(). Whichever
 * answers with a non-empty URL sets the flag and opens WebViewActivity.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.login.presenter.UserOrganInfoPresenter;
import com.ellezo.pratt.login.view.IUserOrganInfoView;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
* 类名:绑卡成功的时候
*/
public class BindBankCardSuccessActivity extends TitleBarActivity
    implements View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspListener,
    IUserOrganInfoView {
  private ConfigInfoPresenter mConfinPresenter;
  private ImageView ivBg;
  private TextView mDes;
  private TextView mSure;
  /**
   * Value of the diff_type extra, stored in setTitle and read by setDefaultView; only moidfy_card,
   * already_bind_card and no_bind_card change any text.
   */
  private String type;
  private UserOrganInfoPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sub_fail);
    initView();
  }

  /**
   * True while the showOnceRikCard preference is false or unset, that is, until one of the success
   * callbacks has opened the risk page; after that the button only finishes the screen.
   */
  private boolean isJumpRiskActivity() {
    boolean param = (boolean) SpUtils.getParam("showOnceRikCard", false);
    return !param;
  }

  private void initView() {
    ivBg = (ImageView) findViewById(R.id.iv_bg);
    mDes = (TextView) findViewById(R.id.tv_des_result);
    mSure = (TextView) findViewById(R.id.sub_continue);
    initObject();
  }

  private void initObject() {
    mConfinPresenter = new ConfigInfoPresenter();
    presenter = new UserOrganInfoPresenter(this);
    presenter.attachView(this);
    setDefaultView();
  }

  /**
   * Relies on setTitle having already stored type; with a null or unknown type none of the
   * branches match, and the description keeps whatever text the layout supplies.
   */
  private void setDefaultView() {
    if ("moidfy_card".equals(type)) {
      mDes.setText("恭喜您银行卡修改成功!");
    } else if ("already_bind_card".equals(type)) {
      mDes.setText("恭喜您银行卡绑定成功!");
    } else if ("no_bind_card".equals(type)) {
      mDes.setText("恭喜您身份认证成功!");
    }
    ivBg.setBackgroundResource(R.drawable.icon_sub_success);
    if (isJumpRiskActivity()) {
      mSure.setText("前往风险测评");
    } else {
      mSure.setText("确定");
    }
    ivBg.setBackgroundResource(R.drawable.icon_sub_success);
    initListener();
  }

  private void initListener() {
    mSure.setOnClickListener(this);
    mConfinPresenter.setOnGetConfigInfoRspListener(this);
  }

  @Override protected void setTitle(TitleView titleView) {
    type = getIntent().getStringExtra("diff_type");
    if ("moidfy_card".equals(type)) {
      titleView.setTitle("银行卡修改成功");
    } else if ("already_bind_card".equals(type)) {
      titleView.setTitle("银行卡绑定成功");
    } else if ("no_bind_card".equals(type)) {
      titleView.setTitle("身份认证成功");
    }
  }

  @SensorsDataInstrumented
  @Override public void onClick(View v) {//跳转页面
    if (isJumpRiskActivity()) {
      // When getGetOrgan() is 2 the risk URL comes from the user organ info; otherwise it comes
      // from the RiskTestPageUrl config value, and nothing opens if that value is empty.
      if (instance.getGetOrgan() == 2) {//会员能跳转风险测评
        presenter.getUserOrganInfo();
      } else {//普通c，判断h5是否有值
        mConfinPresenter.getConfigurationInformation("RiskTestPageUrl");
      }
    } else {
      finish();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Grays out and disables the button while the config request runs, so repeated taps cannot start
   * more requests; both the error callback and the success callback restore it.
   */
  @Override public void onGetConfigInfoStart() {
    mSure.setClickable(false);
    mSure.setBackgroundResource(R.drawable.coner_solid_gray_5dp);
  }

  @Override public void onGetConfigInfoError(Throwable errorMsg) {
    mSure.setClickable(true);
    mSure.setBackgroundResource(R.drawable.coner_solid_blue_5dp);
  }

  @Override
  public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
    mSure.setClickable(true);
    mSure.setBackgroundResource(R.drawable.coner_solid_blue_5dp);

    // The flag is written before navigating, so the next time this screen opens,
    // isJumpRiskActivity is false and the button just closes it.
    if (rspData != null && !TextUtils.isEmpty(rspData.getSettingValue())) {
      SpUtils.setParam("showOnceRikCard", true);
      Intent intent = new Intent(BindBankCardSuccessActivity.this, WebViewActivity.class);
      intent.putExtra("weburl", rspData.getSettingValue());
      IntentUtils.startNewActivityWithData(BindBankCardSuccessActivity.this, intent, true);
    }
  }

  @Override public void onSuccessGetUserOrganInfo(UserOrganInfoRsp.UserOrganInfoRspData rspData) {
    if (rspData != null && !TextUtils.isEmpty(rspData.getRiskUrl())) {
      SpUtils.setParam("showOnceRikCard", true);
      Intent intent = new Intent(BindBankCardSuccessActivity.this, WebViewActivity.class);
      intent.putExtra("weburl", rspData.getRiskUrl());
      IntentUtils.startNewActivityWithData(BindBankCardSuccessActivity.this, intent, true);
    }
  }

  /**
   * Pairs with the attachView call in initObject; the null check covers a presenter that was never
   * created.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
