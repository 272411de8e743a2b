/*
 * Request body holding one prize id; it has only a setter, and an unset id stays null.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

public class ExchangeIntegralDetialPrizeReqData implements Serializable {

    private String prizeId;

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }
}
