/*
 * Request body with one int card type that stays 0 until setCardType is called.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

public class MyCardCountReqData implements Serializable {

    private int cardType;

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
