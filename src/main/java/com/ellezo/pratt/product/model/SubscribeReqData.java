/*
 * Request body for placing a subscription: amount, product, card and a card-check flag, all
 * written through setters only.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

public class SubscribeReqData implements Serializable {

    private double investmentAmount;
    private String productId;
    private String cardId;
    /**
     * needCheckCard is a String, not a boolean, so whatever value the caller sets is sent as text.
     */
    private String needCheckCard;


    public void setInvestmentAmount(double investmentAmount) {
        this.investmentAmount = investmentAmount;

    }

    public void setProductId(String productId) {
        this.productId = productId;

    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setNeedCheckCard(String needCheckCard) {
        this.needCheckCard = needCheckCard;
    }
}
