/*
 * Request body for resetting the login password: the mobile number, the verification code with its
 * matching key, and the new password, all filled in through setters.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 找回（设置）登录密码 - 请求体
 */
public class SetLoginPwdReqData implements Serializable {

    private String code;
    private String key;
    private String mobile;
    private String newPwd;

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
