/*
 * Request body for checking an SMS verification code: the code and its key travel together with
 * the mobile number, password and user type. It has only setters, so nothing in the class reads
 * the fields back.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 校验短信验证码 - 请求体
 */
public class CheckMsgCodeReqData implements Serializable {

    private String msgCode;
    private String msgKey;
    private String password;
    private String mobile;
    private String userType;

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
