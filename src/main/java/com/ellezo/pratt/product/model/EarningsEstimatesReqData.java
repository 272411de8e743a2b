/*
 * Request payload of a product id and an invest amount string; unlike similar payloads it does not
 * implement Serializable.
 */
package com.ellezo.pratt.product.model;

public class EarningsEstimatesReqData {

    private String productId;
    private String investAmount;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }
}
