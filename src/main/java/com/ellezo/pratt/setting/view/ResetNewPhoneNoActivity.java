/*
 * Lets the user confirm a phone number by SMS, either to reset the login password or to confirm a
 * new number during a phone change. The mode comes from the intent flag read in setTitle. In
 * change mode the intent's MODIFY_PHONE_TYPE picks how the change is submitted. The two presenters
 * pull their inputs through this activity's view getters: phone, SMS code, captcha text, the
 * captcha's random key, the SMS key and a type number. They report back through the on-success and
 * on-error callbacks. The usual order is: load the captcha, request an SMS (which stores mKey and
 * starts the countdown), then press next step. In password mode that commits the code and opens
 * ResetPwdActivity; in change mode it submits the change, posts ModifyPhoneEvent and closes.
 */
package com.ellezo.pratt.setting.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ModifyPhoneEvent;
import com.ellezo.pratt.login.model.CommitModifyPhoneReqData;
import com.ellezo.pratt.login.model.CommitModifyPhoneRsp;
import com.ellezo.pratt.login.model.CommitSmsCodeRsp;
import com.ellezo.pratt.login.model.ICommitModifyPhoneView;
import com.ellezo.pratt.login.model.SmsRsp;
import com.ellezo.pratt.login.presenter.CommitModiffyPhonePresenter;
import com.ellezo.pratt.login.presenter.CommonSmsCodePresenter;
import com.ellezo.pratt.login.view.ICommonSmsCodeView;
import com.ellezo.pratt.login.view.ResetPwdActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NumberFormrtUtils;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.PhoneEditText;
import com.ellezo.pratt.widget.SpannableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class ResetNewPhoneNoActivity extends TitleBarActivity implements View.OnClickListener, ICommonSmsCodeView, SpannableTextView.OnClickTelListener, ICommitModifyPhoneView {
    private EditText smsCode;
    private TextView tvShowErrorMsg;//错误信息提示
    private View line;
    private PhoneEditText phoneNo;
    private TextView mSendSms;
    private TextView mShowSuccessMsgs;//短信发送成功提示
    private TextView tvShowDefaultText;//默认短信提示
    private TextView mNextStep;
    private CommonSmsCodePresenter mPresenter;
    /**
     * Minimum gap in milliseconds between two SMS requests; clicks that come sooner are dropped in
     * onClick.
     */
    public static final long TIME_INTERVAL = 1000;
    /**
     * Time of the last SMS request actually sent. Starting at 0 lets the first click through,
     * since the current time is far larger than 1000.
     */
    private long mLastClickTime = 0;
    private SpannableTextView spannableTextView;
    /**
     * Null until onSuccessSendSms runs. It is then handed to ResetPwdActivity and returned by
     * getMsgKey.
     */
    private String mKey;//获取短信成功之后返回的标示，用来提交验证码时用
    /**
     * Set only in setTitle, from the intent extra forget_login_Pwd; anything that reads it earlier
     * sees false.
     */
    private boolean mForgetLoginPwd = false;//点击重置登录密码,默认是false
    private SimpleDraweeView iv_image_code;
    private EditText mImageCode;
    /**
     * A new 30-character value is made on each captcha refresh. It is sent as the key in the image
     * URL and returned by getRandomNum, so the typed captcha can be matched to the image shown.
     */
    private String randomNum;//图形验证码随机数
    private String appendUrl;//拼接url
    /**
     * Read only in non-password mode. Any value other than the two named ones leaves next step
     * doing nothing in that mode.
     */
    private String modifyPhoneType;//变更手机号的类型：peopleModifyPhone 人工变更，serviceModifyPhone 业务变更
    private CommitModiffyPhonePresenter commitPhonePresenter;//提交变更手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification);
        // Setup runs as a chain: initView calls initObject, which calls initListener, which ends
        // with showDefaultView.
        initView();
    }

    private void initView() {
        smsCode = (EditText) findViewById(R.id.sms_code);
        tvShowErrorMsg = (TextView) findViewById(R.id.tv_show_error_msg1);
        line = findViewById(R.id.line_sms);
        phoneNo = (PhoneEditText) findViewById(R.id.phoneNo);
        mSendSms = (TextView) findViewById(R.id.regain_sms_code);
        mShowSuccessMsgs = (TextView) findViewById(R.id.show_success_msgs);
        tvShowDefaultText = (TextView) findViewById(R.id.tv_show_default_text);
        mNextStep = (TextView) findViewById(R.id.next_step);
        iv_image_code = (SimpleDraweeView) findViewById(R.id.iv_image_code);
        mImageCode = (EditText) findViewById(R.id.et_image_code);
        // The first captcha is loaded here, so randomNum already holds a key before any SMS
        // request can be made.
        refreshImageCode();
        // Both watchers re-check the next-step button after every edit to either field.
        smsCode.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkButttonVisibility();
            }
        });
        phoneNo.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkButttonVisibility();
            }
        });
        initObject();
    }

    //按钮是否可点击显示
    private void checkButttonVisibility() {
        // Next step is enabled and shown in the solid blue style only when both the phone and the
        // SMS code are non-empty; otherwise it is disabled and uses the alternative background.
        if (!TextUtils.isEmpty(phoneNo.getPhoneText()) && !TextUtils.isEmpty(smsCode.getText().toString())) {
            mNextStep.setEnabled(true);
            mNextStep.setBackgroundResource(R.drawable.coner_solid_blue_5dp);
        } else {
            mNextStep.setEnabled(false);
            mNextStep.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
        }

    }

    private void initObject() {
        spannableTextView = new SpannableTextView(this);
        mPresenter = new CommonSmsCodePresenter(this, this);
        // Each presenter is attached to this view right after it is built, and detached again in
        // onDestroy.
        mPresenter.attachView(this);
        commitPhonePresenter=new CommitModiffyPhonePresenter(this,this);
        commitPhonePresenter.attachView(this);
        initListener();
    }

    private void initListener() {
        mSendSms.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        spannableTextView.setOnClickListener(this);
        iv_image_code.setOnClickListener(this);
        showDefaultView();
    }

    //显示默认页面
    private void showDefaultView() {
        String showTexts = "人工审核通过您上传的资料后，新的手机号码方能生效，有任何问题，请联系客服：";
        String toStr = "有任何问题，请联系客服：";
        String phoneNum = "400-000-0000";
        phoneNo.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // The notice text is made visible only in phone-change mode; in password mode it keeps its
        // layout visibility.
        if (!mForgetLoginPwd) {

            tvShowDefaultText.setVisibility(View.VISIBLE);
            modifyPhoneType=getIntent().getStringExtra("MODIFY_PHONE_TYPE");
        // People-type changes show the full review notice, service-type changes only the contact
        // sentence; other values leave the text unchanged.
        if("peopleModifyPhone".equals(modifyPhoneType)){
            setPhoneClickable(showTexts,phoneNum);
        }else if("serviceModifyPhone".equals(modifyPhoneType)){
            setPhoneClickable(toStr,phoneNum);
        }
        }
    }

    private void setPhoneClickable(String str,String phone){
        SpannableString spannableString = new SpannableString(str + phone);
        // The span covers only the trailing phone part: start is the total length minus the phone
        // length, and end is the total. For example, a 12-character sentence plus a 12-character
        // number gives a span from 12 to 24.
        spannableString.setSpan(spannableTextView, (str + phone).length() - phone.length(), (str + phone).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowDefaultText.setText(spannableString);
        // LinkMovementMethod lets the span receive taps. The transparent highlight stops a colored
        // background from showing while the text is pressed.
        tvShowDefaultText.setMovementMethod(LinkMovementMethod.getInstance());
        tvShowDefaultText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        mForgetLoginPwd = getIntent().getBooleanExtra("forget_login_Pwd", false);
        // Password mode and phone-change mode get different titles.
        titleView.setTitle(mForgetLoginPwd ? "手机短信验证" : "验证新手机号");
    }
    //刷新图形验证码
    private void refreshImageCode() {
        randomNum = NumberFormrtUtils.getRandomString(30);
        // The captcha image URL is the API base URL plus the random key. Setting it reloads the
        // image, so each tap on the image shows a new captcha tied to a new key.
        appendUrl = Api.getBaseUrl() + "ifinance/sms/getVerify?key=" + randomNum;
        iv_image_code.setImageURI(Uri.parse(appendUrl));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.regain_sms_code:
                // The request goes on only when the presenter's check returns true. The early
                // return skips the tracking call at the end, so the click is tracked here first.
                if (!mPresenter.isEmptyPhone()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //再次获取验证码时清除上次显示的成功提示
                mShowSuccessMsgs.setVisibility(View.INVISIBLE);
                long currentTime = System.currentTimeMillis();
                // Example: with the last send at 10,000 ms, a click at 10,800 gives 800, which is
                // not above 1000, so it is ignored. A click at 11,001 sends the request and
                // becomes the new mLastClickTime.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mPresenter.getMessageData();
                    mLastClickTime = currentTime;
                }

                break;
            case R.id.next_step:
                //判空处理
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //判断下一步的逻辑
                if (mForgetLoginPwd) {
                    mPresenter.commitMessageCode();
                } else {
                    if("peopleModifyPhone".equals(modifyPhoneType)){
                        commitPhonePresenter.modifyPhoneByPeople();
                    }else if("serviceModifyPhone".equals(modifyPhoneType)){
                        commitPhonePresenter.commitModifyPhone();
                    }
                }
                break;
            case R.id.iv_image_code:
                refreshImageCode();
                break;
            default:
                break;
        }
        //神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getPhoneValidateCode() {
        return smsCode.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return phoneNo.getPhoneText().trim();
    }

    //内置倒计时view
    @Override
    public TextView getValidateView() {
        return mSendSms;
    }

    @Override
    public int getType() {
        // Gives the presenter 3 in password mode and 9 in change mode, so the two flows send
        // different type numbers.
        return mForgetLoginPwd ? 3 : 9;
    }

    @Override
    public TextView getShowMsg() {
        return mShowSuccessMsgs;
    }

    @Override
    public void onSuccessSendSms(SmsRsp.SmsRspData data) {
        // The key is stored before the countdown starts, so a later commit can send it back with
        // the code.
        mKey = data.getKey();
        mPresenter.startTimer();
    }

    @Override
    public void onSuccessCommitSms(CommitSmsCodeRsp.CommitSmsCodeRspData data) {
        // Only password mode navigates on a verified code; in change mode this callback does
        // nothing.
        if (mForgetLoginPwd) {
            Intent intent = new Intent(ResetNewPhoneNoActivity.this, ResetPwdActivity.class);
            intent.putExtra("phone_num", getPhoneNum());
            intent.putExtra("sms_code", getPhoneValidateCode());
            intent.putExtra("key", mKey);
            // Request code 100 is what onActivityResult checks to close this screen.
            IntentUtils.startNewActivityForResult(ResetNewPhoneNoActivity.this, 100, intent);
        }
    }

    @Override
    public String getRandomNum() {
        return randomNum;
    }

    @Override
    public String getGraphValidationCode() {
        return mImageCode.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 重置密码完成就关闭页面
         */
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped and the handler reset before the view is detached from both
        // presenters.
        mPresenter.stopTimer();
        mPresenter.setHandler();
        mPresenter.detachView();
        commitPhonePresenter.detachView();
    }

    @Override
    public void onClickTel(View widget) {
        PhoneUtils.callPhone("4000000000",this,"您即将呼叫4000000000");
    }



    @Override
    public String getMsgKey() {
        return mKey;
    }

    /**
     * 提交变更手机号
     */

    @Override
    public CommitModifyPhoneReqData getCommitModifyPhoneReqData() {
        // The request body comes prefilled from the intent extra toCommitData. If that extra is
        // missing, an empty object is returned, so the presenter never gets null.
        CommitModifyPhoneReqData toCommitData = (CommitModifyPhoneReqData) getIntent().getSerializableExtra("toCommitData");
        if(toCommitData==null){
            toCommitData=new CommitModifyPhoneReqData();
        }
            return toCommitData;
    }

    @Override
    public void onSuccessCommitModifyPhone(CommitModifyPhoneRsp rsp) {
        // Clears any error left from an earlier failed submit.
        tvShowErrorMsg.setVisibility(View.INVISIBLE);
        ModifyPhoneEvent modifyPhoneEvent=new ModifyPhoneEvent();
        // The event carries the same type as this screen. If the type matches neither value, the
        // event is posted with no type set.
        if("peopleModifyPhone".equals(modifyPhoneType)){
            modifyPhoneEvent.setModifyPhoneType("peopleModifyPhone");
        }else if("serviceModifyPhone".equals(modifyPhoneType)){
            modifyPhoneEvent.setModifyPhoneType("serviceModifyPhone");
        }
        EventBus.getDefault().post(modifyPhoneEvent);
        // The screen closes right after posting, so the listeners that handle the event return to
        // the previous screen.
        finish();
    }

    @Override
    public void onErrorCommitModifyPhone(CommitModifyPhoneRsp rsp) {
        tvShowErrorMsg.setVisibility(View.VISIBLE);
        // Shows the message text from the failed response.
        tvShowErrorMsg.setText(rsp.getMsg());
    }
}
