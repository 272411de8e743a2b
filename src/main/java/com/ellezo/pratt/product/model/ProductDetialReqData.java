/*
 * Request holding only the product id, set by the caller and null if never set.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 产品详情请求参数
 */
public class ProductDetialReqData implements Serializable {

    /**
     * 产品id
     */
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
