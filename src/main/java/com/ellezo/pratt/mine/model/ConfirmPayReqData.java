/*
 * Carries the values sent to confirm a buy: the sequence id, the verification code and the user's
 * IP. The fields can only be written through setters, since the class has no getters.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 确认买入请求参数
 */
public class ConfirmPayReqData implements Serializable{
    private String accountSquenceId;// 流水号
    private String msgCode;// 验证码
    private String userIp;

    public void setAccountSquenceId(String accountSquenceId) {
        this.accountSquenceId = accountSquenceId;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
