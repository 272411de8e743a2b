/*
 * Request carrying the address id and order id for a paper contract, both strings set by the
 * caller and null if left unset.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 获取纸质合同之前的请求
 */

public class PaperContractReqData implements Serializable {

    /**
     * 地址id
     */
    private String addressId;
    /**
     * 订单id
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
