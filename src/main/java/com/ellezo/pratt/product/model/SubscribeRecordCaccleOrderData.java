/*
 * Request body carrying the orderId of the subscription order to cancel.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

public class SubscribeRecordCaccleOrderData implements Serializable {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
