/*
 * Request body that confirms a binding for a card the user already has, using the verification
 * code the user entered.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

public class BindBankReqData implements Serializable{

    private String userBankId;//银行卡绑定Id，用户已存在的银行卡
    private String msgCode;//验证码

    public void setUserBankId(String userBankId) {
        this.userBankId = userBankId;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
