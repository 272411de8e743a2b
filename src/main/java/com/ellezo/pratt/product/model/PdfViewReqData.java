/*
 * Holds only the order id whose PDF is requested, set by the caller.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * pdf 查看请求
 */

public class PdfViewReqData   implements Serializable{

    /**
     * 订单id
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
