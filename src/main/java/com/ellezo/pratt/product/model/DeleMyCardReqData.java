/*
 * Serializable request payload carrying one card id, set only through its setter.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

public class DeleMyCardReqData implements Serializable {

    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
