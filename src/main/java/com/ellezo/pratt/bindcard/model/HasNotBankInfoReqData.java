/*
 * Request body that carries only an ID-card number, filled through its single setter.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

public class HasNotBankInfoReqData implements Serializable {
    //身份证号码
    private String idNumber;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
