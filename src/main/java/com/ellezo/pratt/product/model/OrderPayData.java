/*
 * Sends an order id together with a code and a key to pay a subscription order; all three are
 * plain strings and none is checked here.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 认购订单支付 - 请求体
 */
public class OrderPayData implements Serializable {

    private String code;
    private String key;
    private String orderId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
