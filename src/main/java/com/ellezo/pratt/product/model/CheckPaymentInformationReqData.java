/*
 * Serializable request payload holding only a product id, set through its setter.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

public class CheckPaymentInformationReqData implements Serializable{

    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
