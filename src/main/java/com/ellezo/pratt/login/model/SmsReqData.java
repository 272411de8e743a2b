/*
 * Holds the request body for sending an SMS verification code.
 * CommonSmsCodePresenter.getMessageData fills every field except productId and wraps it in a
 * BaseReq. The class has only setters, so nothing here reads the fields back.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

public class SmsReqData implements Serializable{
    private String mobile;
    private int type;
    private String productId;
    private String userType;
    private String graphValidationCode;
    private String key;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setGraphValidationCode(String graphValidationCode) {
        this.graphValidationCode = graphValidationCode;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
