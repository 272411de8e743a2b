/*
 * Card package request with every field of CardVoucherPackageData plus an orderId. Callers fill it
 * only through setters.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 可使用优惠券时使用该家阻止
 *
 */

public class CardVoucherPackageForModifyReqData implements Serializable {
    private int pageSize;
    private int pageIndex;
    /**
     * 卡券状态：0:未使用 1:已使用  2:已过期
     */
    private int cardStatus;
    /**
     * 以用户身份查询,未登录0,个人卡券 1,机构卡券2
     */
    private int cardType;
    private String investmentAcount;//机构账号
    private int duration;//标的期限
    /**
     * The only field this request adds over CardVoucherPackageData.
     */
    private String orderId;


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setInvestmentAcount(String investmentAcount) {
        this.investmentAcount = investmentAcount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
