/*
 * Registration request body that can only be written: each field has a setter and none has a
 * getter, so a built instance cannot be inspected through its own methods.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * Description：提交注册接口，请求实体类
 */
public class RegisterReqData implements Serializable {
    private String mobile;//手机号码
    private String password;//密码
    private String invitationCode;//邀请码
    private String msgCode;//验证码
    private String msgKey;//验证码验证接口成功后返回来的，key
    /**
     * An instance that never calls setRegisterType holds 0 here, the first code in the list above.
     */
    private int registerType;//注册用户（CFB或者CF），（0-CFB,1-C,2-F）
    /**
     * The channel is a free String, while registerType is a numeric code.
     */
    private String registerChannel;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }
}
