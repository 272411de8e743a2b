/*
 * Serializable paged request for the card package list. It is filtered by card status and by the
 * card type the query runs as, and it also carries an institution account and a term length. It is
 * filled only through setters.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 我的卡券包请求数据
 */

public class CardVoucherPackageData implements Serializable {
    /**
     * Page size and page index select the slice of records to return.
     */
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
