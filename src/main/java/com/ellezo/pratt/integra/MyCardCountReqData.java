/*
 * Request body for the card count query, holding only the card type it runs as.
 */
package com.ellezo.pratt.integra;

/**
 * 获取我卡券的数量
 */

public class MyCardCountReqData {

    /**
     * 以用户身份查询,未登录0 ,个人卡券 1 ,机构卡券2
     */
    private int cardType;

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
