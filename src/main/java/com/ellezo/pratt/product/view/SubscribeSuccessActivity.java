/*
 * Confirmation screen shown after a subscription order, filled in two stages. onCreate finds the
 * views, registers click handlers, reads the order and pay-status extras to show product, amount
 * and profit and possibly open a lottery dialog, then creates a presenter whose
 * getCheckPaymentInformation reply arrives in onSuccess with the transfer account and payment
 * deadline. Leaving by the title back arrow, the continue button, the record button or the back
 * key posts SubscribeMoneyEvent and finishes.
 */
package com.ellezo.pratt.product.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.DialogActivity;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusRsp;
import com.ellezo.pratt.product.present.SubscribeSuccessPresenter;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class SubscribeSuccessActivity extends TitleBarActivity implements View.OnClickListener, ISubscribeSuccessView {
    private LinearLayout accountparentll;
    private RelativeLayout copytext, copytext1, copytext2;
    private TextView checkagreement;
    private TextView subscribecontinue, subscriberecord, subprofit, submoney, productname;
    private TextView accounttitle, accountcardnum, openingbank;
    private TextView date;
    /**
     * Both data fields come from intent extras and stay null when an extra is absent; each place
     * that reads them checks for null first.
     */
    private SubscribeOrderPayRsp.SubscribeOrderPayRspData mMOrderPayRspData;
    private SubscribeOrderPayStatusRsp.SubscribeOrderPayStatusRspData mOrderPayStatusRspData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_success);

        initView();

        // The title back arrow acts like the continue button: post the event, then close.
        ImageView left_iv = getTitleView().getLeft_iv();
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new SubscribeMoneyEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initView() {
        subscribecontinue = findViewById(R.id.subscribe_continue);
        subscriberecord = findViewById(R.id.subscribe_record);
        checkagreement = findViewById(R.id.check_agreement);

        subprofit = findViewById(R.id.sub_profit);
        submoney = findViewById(R.id.sub_money);
        productname = findViewById(R.id.product_name);

        accountparentll = findViewById(R.id.account_parent_ll);
        accounttitle = findViewById(R.id.account_title);
        accountcardnum = findViewById(R.id.account_cardnum);
        openingbank = findViewById(R.id.opening_bank);
        copytext = findViewById(R.id.copy_text);
        copytext1 = findViewById(R.id.copy_text1);
        copytext2 = findViewById(R.id.copy_text2);
        date = findViewById(R.id.date);


        // The account block stays hidden unless onSuccess receives showStatus "1".
        accountparentll.setVisibility(View.GONE);
        initListener();
    }

    @Override
    public void onSuccess(CheckPaymentInformationRsp.CheckPaymentInformationRspData rspData) {

        //showStatus 0：暂未公布打款账户，1：显示打款账户
        if (rspData != null) {
            // A null reply leaves the screen unchanged. The account fields are filled for every
            // non-null reply, but only status "1" makes the account block visible.
            accounttitle.setText(rspData.getAccountName());
            accountcardnum.setText(rspData.getAccountNo());
            openingbank.setText(rspData.getAccountBank());
            // For a showStatus other than "0" or "1", content stays empty and the date text is
            // cleared.
            String content = "";
            String showStatus = rspData.getShowStatus();
            if ("0".equals(showStatus)) {
                // 渲染账户信息公布时间及打款截止时间
                content = "打款账户信息将于" + changeFount(rspData.getShowAccountYear()) + "年" + changeFount(rspData.getShowAccountMonth()) + "月" + changeFount(rspData.getShowAccountDay()) + "日" + changeFount(rspData.getShowAccountTime()) + "公布，" +
                        "届时您可以在" + changeFount("认购管理>认购中") + "页面查看打款账户信息。请提前准备好资金，并于" + changeFount(rspData.getPayYear()) + "年" + changeFount(rspData.getPayMonth()) + "月" + changeFount(rspData.getPayDay()) + "日" + changeFount(rspData.getPayHour()) + "时前完成打款";

            } else if ("1".equals(showStatus)) {
                accountparentll.setVisibility(View.VISIBLE);
                //渲染打款截止时间
                if ("-1".equals(rspData.getMinute())) {
                    // When minute is "-1" the sentence stops at the hour; any other minute value
                    // is inserted before 分.
                    content = "请于" + changeFount(rspData.getPayYear()) + "年" + changeFount(rspData.getPayMonth()) + "月" + changeFount(rspData.getPayDay()) + "日" + changeFount(rspData.getPayHour()) + "点前打款到如下指定账户：";
                } else {
                    content = "请于" + changeFount(rspData.getPayYear()) + "年" + changeFount(rspData.getPayMonth()) + "月" + changeFount(rspData.getPayDay()) + "日" + changeFount(rspData.getPayHour()) + "点" + changeFount(rspData.getMinute()) + "分前打款到如下指定账户：";
                }
            }
            // Html.fromHtml turns the font tags from changeFount into colored spans, so each
            // inserted value is highlighted within the sentence.
            date.setText(Html.fromHtml(content));
        }
    }

    /**
     * Wraps a value in a font tag for fromHtml; a null value is concatenated as the text "null".
     */
    private String changeFount(String des) {
        String s = "<font color=\"#92aff1\">" + des + "</font>";
        return s;
    }

    private void initListener() {
        subscribecontinue.setOnClickListener(this);
        subscriberecord.setOnClickListener(this);
        copytext.setOnClickListener(this);
        copytext1.setOnClickListener(this);
        copytext2.setOnClickListener(this);
        // Reading the extras starts the chain showDefaultView then initObject, so the network
        // request is made only after every view and listener is in place.
        getIntentData();
    }

    public void getIntentData() {
        mOrderPayStatusRspData = (SubscribeOrderPayStatusRsp.SubscribeOrderPayStatusRspData)
                getIntent().getSerializableExtra("subscribe_success_data");
        mMOrderPayRspData = (SubscribeOrderPayRsp.SubscribeOrderPayRspData)
                getIntent().getSerializableExtra("subscribe_profit");

        showDefaultView();
    }

    //默认数据
    private void showDefaultView() {
        if (mMOrderPayRspData != null) {
            productname.setText(mMOrderPayRspData.getProductName());
            // The amount is formatted through DoubleUtils, while the accrual is shown through
            // String.valueOf as it comes.
            submoney.setText(DoubleUtils.formatDoubleNoRadixUnit(mMOrderPayRspData.getInvestmentAmount()));
            subprofit.setText(String.valueOf(mMOrderPayRspData.getAccrual()));
        }

        if (mOrderPayStatusRspData != null) {
            // The lottery dialog opens only when hasLottery is 1 and the lottery URL is not empty;
            // the URL is passed on as the weburl extra.
            if (mOrderPayStatusRspData.getHasLottery() == 1 && !TextUtils.isEmpty(mOrderPayStatusRspData.getLotteryUrl())) {
                Intent intent = new Intent(this, DialogActivity.class);
                intent.putExtra("from_sub", true);
                intent.putExtra("weburl", mOrderPayStatusRspData.getLotteryUrl());
                startActivity(intent);
            }
        }

        initObject();
    }

    /**
     * 初始化网络请求对象
     */
    private void initObject() {
        // The presenter is held only in this local variable; its answer comes back to this
        // activity through onSuccess.
        SubscribeSuccessPresenter presenter = new SubscribeSuccessPresenter(this, this);
        //绑定view
        presenter.attachView(this);
        presenter.getCheckPaymentInformation();
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("预约成功");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribe_continue:   //继续认购
                EventBus.getDefault().post(new SubscribeMoneyEvent());
                finish();
                break;
            case R.id.subscribe_record:     //查看认购记录
                // The record screen is started before this one finishes, so it is what the user
                // sees next.
                IntentUtils.startNewActivity(this, SubscribeRecordActivity.class);
                EventBus.getDefault().post(new SubscribeMoneyEvent());
                finish();
                break;
            case R.id.copy_text:    //复制开户名称
                copyText(accounttitle.getText().toString().trim());
                break;
            case R.id.copy_text1:   //复制银行账号
                copyText(accountcardnum.getText().toString().trim());
                break;
            case R.id.copy_text2:   //复制开户行
                copyText(openingbank.getText().toString().trim());
                break;
            default:
                break;
        }
        // The tracking call runs for every click, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 复制相关内容到剪贴板
     */
    private void copyText(String text) {
        // The field text is trimmed before copying, and the toast repeats the copied text followed
        // by a notice.
        ClipboardManager cmb = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtils.showShortNoSingle(this, text + "已复制到剪贴板");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, clicking the continue button posts SubscribeMoneyEvent
        // and calls finish, the same as the other exits.
        subscribecontinue.performClick();
    }

    @Override
    public String getProductId() {
        // Falls back to an empty string rather than null when no pay data came with the intent.
        if(mMOrderPayRspData == null){
            return "";
        }
        return mMOrderPayRspData.getProductId();
    }
}
