/*
 * Login request body holding the mobile number, password and a device id; the class only stores
 * what the setters receive.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 登录 - 请求体
 */
public class UserInfoReqData implements Serializable {

    private String mobile;
    private String password;
    private String deviceId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
