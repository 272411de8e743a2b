/*
 * Request body for a roll-in (top-up): the bank card, by id, and the amount, both held as strings.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 转入（充值）申请 - 请求体
 */
public class RollInReqData implements Serializable {

    private String bankId;
    private String amount;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
