/*
 * Shows the result of a points exchange, read from the serializable "exchangeSuccessData" extra
 * through getIntentData. "Continue" posts an ExchangeIntegralEvent and closes the page. "Review"
 * opens LookExchangeGoodsActivity with the card status, posts an event and closes the page.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ExchangeIntegralEvent;
import com.ellezo.pratt.integra.model.ExchangeIntegrationRsp;
import com.ellezo.pratt.mine.view.LookExchangeGoodsActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：积分兑换成功页
 */
public class ExchangeIntegralSuccessActivity extends TitleBarActivity implements View.OnClickListener{
    private TextView tvContinueExchange;
    private TextView tvReviewExchangeGoods;
    private SimpleDraweeView sdvExchangeSuccessImg;
    private TextView tvShowExchangeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_integral_success);
        initView();
    }

    private void initView() {
        tvContinueExchange = (TextView) findViewById(R.id.tv_continue_exchange);
        tvReviewExchangeGoods = (TextView) findViewById(R.id.tv_review_exchange_goods);
        tvShowExchangeText = (TextView) findViewById(R.id.tv_show_exchage_text);
        sdvExchangeSuccessImg = (SimpleDraweeView) findViewById(R.id.sdv_exchange_success_img);
        initListener();
    }

    private void initListener() {
        tvContinueExchange.setOnClickListener(this);
        tvReviewExchangeGoods.setOnClickListener(this);
        showDefaultView();
    }

    private void showDefaultView() {
        ExchangeIntegrationRsp.ExchangeIntegrationRspData rspData =  getIntentData();
        // Without the extra, the message text stays as laid out.
        if (rspData==null){
            return;
        }
        tvShowExchangeText.setText(rspData.getMsg());
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("兑换成功");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_continue_exchange://继续兑换
                //通知之前的页面刷新
                EventBus.getDefault().post(new ExchangeIntegralEvent("refersh"));
                this.finish();
                break;

            case R.id.tv_review_exchange_goods://查看兑换的物品
                Intent intentExchange = new Intent(ExchangeIntegralSuccessActivity.this,LookExchangeGoodsActivity.class);
                //需要给他传一个卡券状态
                if (getIntentData() != null) {
                    intentExchange.putExtra("wait_send",getIntentData().getCardStatus());
                }
                IntentUtils.startNewActivityWithData(ExchangeIntegralSuccessActivity.this, intentExchange);
                EventBus.getDefault().post(new ExchangeIntegralEvent("finish"));
                this.finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Deserializes the extra on each call, so onClick's null check and the call that follows read
     * it twice; returns null when the extra is absent.
     */
    public ExchangeIntegrationRsp.ExchangeIntegrationRspData getIntentData(){
        ExchangeIntegrationRsp.ExchangeIntegrationRspData rspData = (ExchangeIntegrationRsp.ExchangeIntegrationRspData) getIntent().getSerializableExtra("exchangeSuccessData");
        return rspData;
    }

}
