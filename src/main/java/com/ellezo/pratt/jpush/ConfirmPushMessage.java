package com.ellezo.pratt.jpush;

import java.io.Serializable;

/**
 * Body of the confirmPushMessage request: tells the server which push message this device
 * opened.
 */
public class ConfirmPushMessage implements Serializable {

    private String registrationId;
    private String messageId;
    /**
     * "1" for this app.
     */
    private String appType;
    private String mobile;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
