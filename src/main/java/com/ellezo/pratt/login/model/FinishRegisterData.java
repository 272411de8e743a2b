/*
 * Request body that submits the verification code when registration ends: the mobile number, the
 * code, the key paired with that code, and an int type. Only setters are provided.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 结束注册提交验证码 - 请求体
 */
public class FinishRegisterData implements Serializable {

    private String mobile;
    private String code;
    private String key;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }
}
