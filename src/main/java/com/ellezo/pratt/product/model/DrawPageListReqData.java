/*
 * Serializable request payload with a keyword and a user type, both strings settable only through
 * setters.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 提现页面金额回显
 */
public class DrawPageListReqData implements Serializable {

    private String keyWord;
    private String userType;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
