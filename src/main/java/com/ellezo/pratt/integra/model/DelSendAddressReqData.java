/*
 * Serializable request naming, by id, the mailing address to delete.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 删除寄送地址
 */

public class DelSendAddressReqData implements Serializable{

    /**
     * adressId : A1004
     */

    private String adressId;

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }
}
