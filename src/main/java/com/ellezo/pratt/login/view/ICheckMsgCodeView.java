package com.ellezo.pratt.login.view;

import com.ellezo.pratt.login.model.CheckMsgCodeRsp;

/**
 *
 * 校验短信验证码
 */

public interface ICheckMsgCodeView extends ICommonSmsCodeView {

    /**校验短信验证码成功*/
    void onSuccessCheckMsgCode(CheckMsgCodeRsp.CheckMsgCodeRspData data);

    /**校验短信验证码失败*/
    void onErrorCheckMsgCode(CheckMsgCodeRsp rsp);

    /**获取密码*/
    String getPassWord();

    /**获取msgkey*/
    String getMsgKey();
}
