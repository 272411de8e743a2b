/*
 * Verifies the user's current phone number before letting them set a new one. A captcha image is
 * loaded from the server using a random 30-character key. The user types that code, requests an
 * SMS (repeat taps within one second are ignored), and enters the SMS code and login password. On
 * next, CheckMsgCodePresenter checks the SMS code. On success, the password, SMS code and SMS key
 * are packed into CommitModifyPhoneReqData and carried to ResetNewPhoneNoActivity. Both presenters
 * read inputs through this view's getters, and a ModifyPhoneEvent on the EventBus closes the
 * screen.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ModifyPhoneEvent;
import com.ellezo.pratt.login.model.CheckMsgCodeRsp;
import com.ellezo.pratt.login.model.CommitModifyPhoneReqData;
import com.ellezo.pratt.login.model.CommitSmsCodeRsp;
import com.ellezo.pratt.login.model.SmsRsp;
import com.ellezo.pratt.login.presenter.CheckMsgCodePresenter;
import com.ellezo.pratt.login.presenter.CommonSmsCodePresenter;
import com.ellezo.pratt.setting.view.ResetNewPhoneNoActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NumberFormrtUtils;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.SeePwdUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 原手机验证码页面
 *
 */
public class OldPhoneVerificationActivity extends TitleBarActivity implements ICommonSmsCodeView, View.OnClickListener, ICheckMsgCodeView {
    //重新获取验证码的最短点击间隔
    public static final long TIME_INTERVAL = 1 * 1000;
    //验证码
    private EditText smsCode;
    //重新获取短信验证码
    private TextView mSendSms;
    //显示短信验证码验证是否成功
    private TextView mShowSuccessMsgs;
    //登录密码
    private EditText etLoginPwd;
    //查看密码
    private ImageView mSeePwd;
    //验证失败提示
    private TextView tvShowErrorMsg;
    //拨打电话
    private TextView tvCallPhone;
    //下一步
    private TextView mNextStep;
    //图形验证码
    private SimpleDraweeView iv_image_code;
    //图片验证码
    private EditText mImageCode;
    /**
     * Sends the SMS and runs the resend countdown; it reads its inputs through getPhoneNum,
     * getRandomNum and getGraphValidationCode.
     */
    private CommonSmsCodePresenter mPresenter;
    /**
     * Checks the SMS code using getPhoneValidateCode, getPassWord and getMsgKey.
     */
    private CheckMsgCodePresenter presenter;
    //记录重新获取验证码按钮点击的时间
    private long mLastClickTime = 0;
    //隐藏密码状态
    private boolean isEyeClose = true;
    //随机数
    private String randomNum;
    //图形验证码路径
    private String appendUrl;
    /**
     * Null until an SMS send succeeds; set in onSuccessSendSms.
     */
    private String msgKey;
    //验证成功后提交修改手机号的信息
    private CommitModifyPhoneReqData commitModifyPhoneReqData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_old_phone);
        EventBus.getDefault().register(OldPhoneVerificationActivity.this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        //验证码
        smsCode = (EditText) findViewById(R.id.et_sms_code);
        //重新获取短信验证码
        mSendSms = (TextView) findViewById(R.id.tv_regain_sms_code);
        //显示短信验证码验证是否成功
        mShowSuccessMsgs = (TextView) findViewById(R.id.tv_show_success_msgs);
        //登录密码
        etLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        //查看密码
        mSeePwd = (ImageView) findViewById(R.id.iv_see_login_pwd);
        //验证失败提示
        tvShowErrorMsg = (TextView) findViewById(R.id.tv_show_error_msg);
        //拨打电话
        tvCallPhone = (TextView) findViewById(R.id.tv_call_phone);
        //下一步
        mNextStep = (TextView) findViewById(R.id.tv_next_step);
        //图形验证码
        iv_image_code = (SimpleDraweeView) findViewById(R.id.iv_image_code);
        //图形验证码
        mImageCode = findViewById(R.id.et_image_code);
        // Runs before listeners exist, so randomNum is set before any SMS request can read it.
        refreshImageCode();
        initListener();//初始化点击事件
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mSendSms.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mSeePwd.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
        iv_image_code.setOnClickListener(this);
        initObject();
    }

    /**
     * 初始化
     */
    private void initObject() {
        //发送短信验证码
        mPresenter = new CommonSmsCodePresenter(this, this);
        mPresenter.attachView(this);
        //校验短信验证码是否正确
        presenter = new CheckMsgCodePresenter(this, this);
        presenter.attachView(this);
        // One instance is reused; each successful check overwrites its three fields.
        commitModifyPhoneReqData = new CommitModifyPhoneReqData();
    }

    /**
     * 刷新图形验证码
     */
    private void refreshImageCode() {
        //随机数
        randomNum = NumberFormrtUtils.getRandomString(30);
        // The same key is returned by getRandomNum, so an SMS request always uses the key of the
        // image currently shown.
        appendUrl = Api.getBaseUrl() + "ifinance/sms/getVerify?key=" + randomNum;
        iv_image_code.setImageURI(Uri.parse(appendUrl));
    }

    @Subscribe
    public void finishActivityEvent(ModifyPhoneEvent modifyPhoneEvent) {
        IntentUtils.finishActivity(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_code://图形验证码
                // A tap loads a new image under a new key, so any code typed for the old image no
                // longer matches.
                refreshImageCode();
                break;
            case R.id.iv_see_login_pwd://查看密码
                isEyeClose = SeePwdUtils.changePwdState(isEyeClose, mSeePwd, etLoginPwd);
                break;
            case R.id.tv_call_phone://拨打电话
                PhoneUtils.callPhone("4000000000", this, "您即将呼叫4000000000");
                break;
            case R.id.tv_regain_sms_code://发送短信验证码
                //非空检测
                if (TextUtils.isEmpty(getPhoneNum())) {
                    ToastUtils.showLong(this, "未获取到手机号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(getGraphValidationCode())) {
                    ToastUtils.showLong(this, getString(R.string.image_not_null));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //重新获取当前时间
                long nowTime = System.currentTimeMillis();
                // Example: with mLastClickTime at 0 the first tap passes. A tap 800 ms later is
                // ignored (800 > 1000 is false), and one 1200 ms later passes. Only accepted taps
                // update the time.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    //获取短信验证码
                    mPresenter.getMessageData();
                    //记录当前点击的时间
                    mLastClickTime = nowTime;
                }
                break;
            case R.id.tv_next_step://下一步
                //内容检测
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //校验短信验证码是否正确
                presenter.checkMsgCode();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        //修改titlebar的标题
        titleView.setTitle("验证原手机号码");
    }

    @Override
    public String getPhoneValidateCode() {
        return smsCode.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return MyApplication.getInstance().getPhoneNum();
    }

    @Override
    public TextView getValidateView() {
        return mSendSms;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public TextView getShowMsg() {
        return mShowSuccessMsgs;
    }

    @Override
    public void onSuccessSendSms(SmsRsp.SmsRspData data) {
        // The key is stored before the countdown starts; getMsgKey then supplies it to the check
        // and to the commit data.
        msgKey = data.getKey();
        //开始短信验证码倒计时
        mPresenter.startTimer();
    }

    @Override
    public void onSuccessCommitSms(CommitSmsCodeRsp.CommitSmsCodeRspData data) {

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
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The timer and handler are stopped before detaching, so no countdown tick reaches the
            // destroyed view. The null checks cover an activity destroyed before initObject ran.
            mPresenter.stopTimer();
            mPresenter.setHandler();
            mPresenter.detachView();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPassWord() {
        return etLoginPwd.getText().toString().trim();
    }

    @Override
    public String getMsgKey() {
        return msgKey;
    }

    @Override
    public void onSuccessCheckMsgCode(CheckMsgCodeRsp.CheckMsgCodeRspData data) {
        // Clears an error left by an earlier failed check.
        tvShowErrorMsg.setVisibility(View.INVISIBLE);
        commitModifyPhoneReqData.setPassword(getPassWord());
        commitModifyPhoneReqData.setOldMsgCode(getPhoneValidateCode());
        commitModifyPhoneReqData.setOldMsgKey(getMsgKey());
        //跳转到设置新手机页面,并将信息带过去
        Intent intent = new Intent(this, ResetNewPhoneNoActivity.class);
        intent.putExtra("MODIFY_PHONE_TYPE", "serviceModifyPhone");
        // putExtra only accepts this object if it is Serializable or Parcelable.
        intent.putExtra("toCommitData", commitModifyPhoneReqData);
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    public void onErrorCheckMsgCode(CheckMsgCodeRsp rsp) {
        // Shows the server's message and leaves the user on this screen to retry.
        tvShowErrorMsg.setVisibility(View.VISIBLE);
        tvShowErrorMsg.setText(rsp.getMsg());
    }
}
