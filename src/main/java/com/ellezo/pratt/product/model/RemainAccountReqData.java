/*
 * Request body carrying only productId; the field is package-private, so same-package code can set
 * it directly.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 计算剩余最大可投金额 - 请求体
 */
public class RemainAccountReqData implements Serializable{

    /**
     * productId
     */
    String productId;
    public void setProductId(String productId) {
        this.productId = productId;
    }
}
