/*
 * Shows the bank account a payment must be sent to, read from the serialized "accountInfo" extra
 * of the starting intent, plus a sentence giving the payment deadline. Three rows copy the account
 * name, account number and bank to the clipboard. onCreate sets the layout, then initView looks up
 * the views, then showDefaultView fills them, and this order is required. If the extra is missing,
 * the fields keep their layout defaults, but the copy listeners are still attached.
 */
package com.ellezo.pratt.product.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 查看打款账户信息
 */
public class LookAccountInfoActivity extends TitleBarActivity implements View.OnClickListener{
    private TextView accounttitle;//账户名称
    private TextView accountcardnum;//账户卡号
    private TextView openingbank;//开户行
    private RelativeLayout copytext;//复制账户名称
    private RelativeLayout copytext1;//复制账户卡号
    private RelativeLayout copytext2;//复制开户行
    private TextView date;//返回的时间点
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_account_info);
        initView();
    }

    private void initView() {
        accounttitle = (TextView) findViewById(R.id.account_title);
        accountcardnum = (TextView) findViewById(R.id.account_cardnum);
        openingbank = (TextView) findViewById(R.id.opening_bank);
        copytext = (RelativeLayout) findViewById(R.id.copy_text);
        copytext1 = (RelativeLayout) findViewById(R.id.copy_text1);
        copytext2 = (RelativeLayout) findViewById(R.id.copy_text2);
        date = (TextView) findViewById(R.id.date);
        showDefaultView();
    }

    private void showDefaultView (){
        // The extra must hold a CheckPaymentInformationRspData, or this cast fails.
        CheckPaymentInformationRsp.CheckPaymentInformationRspData accountInfo = (CheckPaymentInformationRsp.CheckPaymentInformationRspData) getIntent().getSerializableExtra("accountInfo");
        if(accountInfo!=null) {
            accounttitle.setText(accountInfo.getAccountName());
            accountcardnum.setText(accountInfo.getAccountNo());
            openingbank.setText(accountInfo.getAccountBank());
            String content;
            // A minute value of "-1" means the deadline has no minute part. With hour "18", the
            // text reads …日18点前打款…; with minute "30", it reads …18点30分前打款….
            if ("-1".equals(accountInfo.getMinute())) {
                content = "请于" + changeFount(accountInfo.getPayYear()) + "年" + changeFount(accountInfo.getPayMonth()) + "月" + changeFount(accountInfo.getPayDay()) + "日" + changeFount(accountInfo.getPayHour()) + "点前打款到如下指定账户：";
            } else {
                content = "请于" + changeFount(accountInfo.getPayYear()) + "年" + changeFount(accountInfo.getPayMonth()) + "月" + changeFount(accountInfo.getPayDay()) + "日" + changeFount(accountInfo.getPayHour()) + "点" + changeFount(accountInfo.getMinute()) + "分前打款到如下指定账户：";
            }
            // Html.fromHtml is needed so the font tags from changeFount show as colored text
            // instead of literal markup.
            date.setText(Html.fromHtml(content));
        }
        // Listeners are attached even without account data, in which case copying takes whatever
        // text the views hold.
        initListener();
    }
    private String changeFount(String des){
        // Wraps one value in a font tag in the highlight color #92aff1. For example, "18" becomes
        // <font color="#92aff1">18</font>.
        String s="<font color=\"#92aff1\">"+des+"</font>";
        return s;
    }
    private void initListener() {
        copytext.setOnClickListener(this);
        copytext1.setOnClickListener(this);
        copytext2.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The clicked row's id decides which displayed field is copied. Any other id copies
        // nothing but is still tracked.
        switch (v.getId()){
            case R.id.copy_text:
                // The copy takes the trimmed text currently on screen, not the intent data, so it
                // matches what the user sees.
                copyText(accounttitle.getText().toString().trim());
                break;
            case R.id.copy_text1:
                copyText(accountcardnum.getText().toString().trim());
                break;
            case R.id.copy_text2:
                copyText(openingbank.getText().toString().trim());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void copyText(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the clipboard content is the value passed in.
        ClipData text1 = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(text1);
        // The toast repeats the copied value before the confirmation message.
        ToastUtils.showShortNoSingle(this,text+"已复制到剪贴板");
    }

    @Override
    protected void setTitle(TitleView title) {
        title.setTitle("打款账户信息");
    }
}
