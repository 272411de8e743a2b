/*
 * Request for the cards usable with a product, holding the product id and amount as strings, so
 * the amount is sent exactly as the caller formats it.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 查询用户支持某产品的卡
 */

public class MyAvailableCardData implements Serializable {

    /**
     * 产品id
     */
    private String productId;
    /**
     * 投资金额 (应付金额)
     */
    private String investmentAmount;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }
}
