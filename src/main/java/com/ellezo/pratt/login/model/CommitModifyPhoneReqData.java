/*
 * Request body for a phone-number change. It carries the new number with its SMS code and key, the
 * old number's SMS code and key, the password, and URLs for three hand-held photos: ID front, ID
 * back and bank card front. Every field has a setter, but only the three photo URLs can be read
 * back through getters.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

public class CommitModifyPhoneReqData implements Serializable {
    /**
     * Keys and codes go in pairs from the same number: msgKey with msgCode for the new number, and
     * oldMsgKey with oldMsgCode for the old one.
     */
    private String msgKey;//新手机号获取验证码接口时的key
    private String msgCode;//新手机号码验证码
    private String mobile;
    private String password;
    private String oldMsgCode;//原号码短信验证码
    private String oldMsgKey;//原号码短信验证码接口，返回的key值
    private String idFrontPhotoByHandHeldUrl;
    private String idBackPhotoByHandHeldUrl;
    private String bankCardFrontPhotoByHandHeldUrl;



    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldMsgCode(String oldMsgCode) {
        this.oldMsgCode = oldMsgCode;
    }

    public void setOldMsgKey(String oldMsgKey) {
        this.oldMsgKey = oldMsgKey;
    }

    public void setIdFrontPhotoByHandHeldUrl(String idFrontPhotoByHandHeldUrl) {
        this.idFrontPhotoByHandHeldUrl = idFrontPhotoByHandHeldUrl;
    }

    public void setIdBackPhotoByHandHeldUrl(String idBackPhotoByHandHeldUrl) {
        this.idBackPhotoByHandHeldUrl = idBackPhotoByHandHeldUrl;
    }

    public void setBankCardFrontPhotoByHandHeldUrl(String bankCardFrontPhotoByHandHeldUrl) {
        this.bankCardFrontPhotoByHandHeldUrl = bankCardFrontPhotoByHandHeldUrl;
    }

    public String getIdFrontPhotoByHandHeldUrl() {
        return idFrontPhotoByHandHeldUrl;
    }

    public String getIdBackPhotoByHandHeldUrl() {
        return idBackPhotoByHandHeldUrl;
    }

    public String getBankCardFrontPhotoByHandHeldUrl() {
        return bankCardFrontPhotoByHandHeldUrl;
    }
}
