/*
 * Request body for modifying an order. Each field has a setter and none has a getter; unset
 * strings stay null and unset numbers stay 0.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 修改订单时候穿入的请求参数
 */

public class ModifyOrderReqData implements Serializable {

    /**
     * 是否查询当前购买的卡券
     */
    private int needCheckCard;
    /**
     * 产品id
     */
    private String productId;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 投入金额
     */
    private double investmentAmount;
    /**
     * 卡券
     */
    private String cardId;
    /**
     * 操作类型
     */
    private int operationType;
    /**
     * 用户id
     */
    private String userId;

    /**
     * The flag is an int rather than a boolean, so the accepted values are set by whatever reads
     * this request.
     */
    public void setNeedCheckCard(int needCheckCard) {
        this.needCheckCard = needCheckCard;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The amount is a double here but a String in MyAvailableCardData, so the same figure is sent
     * in two forms.
     */
    public void setInvestmentAmount(double investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
