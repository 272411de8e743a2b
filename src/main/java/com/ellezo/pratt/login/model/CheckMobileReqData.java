/*
 * Request body with one mobile number, written through its only accessor, a setter.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * Description：验证手机号码，请求实体类
 */
public class CheckMobileReqData implements Serializable {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
