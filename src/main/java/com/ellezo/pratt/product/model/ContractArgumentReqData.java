/*
 * Carries the product id and order id for the contract request; it has no getters, so
 * serialization by field name is its only reader.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 电子合同 - 请求体
 */
public class ContractArgumentReqData implements Serializable {

    private String productId;
    private String orderId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
