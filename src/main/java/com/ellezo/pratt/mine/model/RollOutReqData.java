/*
 * Request body for a roll-out (withdrawal) giving the amount, bank id and transfer charge as
 * strings. Any formatting of them happens before the setters are called, since the class does
 * none.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 转出（提现）申请 - 请求体
 */
public class RollOutReqData implements Serializable {

    private String amount;
    private String bankId;
    private String transferCharge;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setTransferCharge(String transferCharge) {
        this.transferCharge = transferCharge;
    }
}
