/*
 * Holds an order id for a request; set-only, with no getter.
 */
package com.ellezo.pratt.product.model;

public class SubReturnMoneyReqData {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
