/*
 * Declares what a screen that sends and checks SMS codes must supply: the phone number, the typed
 * SMS and image codes, the image-code key, the verification type and the resend text view. It also
 * declares callbacks for a successful send and commit.
 */
package com.ellezo.pratt.login.view;

import android.widget.TextView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.login.model.CommitSmsCodeRsp;
import com.ellezo.pratt.login.model.SmsRsp;

/**
 * 短信验证码通用 view
 */

public interface ICommonSmsCodeView extends BaseView {

    String getPhoneNum();

    String getPhoneValidateCode();

    /**
     * 初始化图形验证码需要的随机数
     * @return
     */
    String getRandomNum();

    /**
     * 图形验证码
     * @return
     */
    String getGraphValidationCode();

    /**
     * 验证类型
     * @return
     */
    int getType();

    /**
     * @return 获取重新获取的文本view
     */
    TextView getValidateView();

    void onSuccessSendSms(SmsRsp.SmsRspData smsRspData);

    void onSuccessCommitSms(CommitSmsCodeRsp.CommitSmsCodeRspData data);

    TextView getShowMsg();
}
