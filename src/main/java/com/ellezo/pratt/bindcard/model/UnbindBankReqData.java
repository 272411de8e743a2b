/*
 * Unbind request body holding the card record ID in a field named Id.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

public class UnbindBankReqData implements Serializable {
    //交易银行卡id
    private String Id;

    public void setId(String id) {
        Id = id;
    }
}
