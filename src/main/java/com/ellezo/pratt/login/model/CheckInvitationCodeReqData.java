/*
 * Single-field request body; the code can only be written, since a setter is its only accessor.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * Description：验证邀请码接口，请求实体类
 */
public class CheckInvitationCodeReqData implements Serializable{
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
