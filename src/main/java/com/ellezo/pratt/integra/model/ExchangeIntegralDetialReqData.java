/*
 * Holds the fields of a points-exchange request as strings: prize id, quantity, address id and
 * recharge mobile number, each null until set.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

public class ExchangeIntegralDetialReqData implements Serializable {

    private String prizeId;
    private String qty;
    private String adressId;
    private String rechargeMobile;

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    /**
     * The quantity is text, not a number, and nothing here checks its range.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public void setRechargeMobile(String rechargeMobile) {
        this.rechargeMobile = rechargeMobile;
    }
}
