/*
 * Request body for editing a user's bank card: the record ID plus a new bank name, branch name and
 * branch address. Each value is set through its own setter with no checks.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

public class UpdateUserBankReqData implements Serializable {
    //银行支行地址
    private String bankBranchAddress;
    //银行支行名称
    private String bankBranchName;
    //id
    private String Id;
    //银行名称
    private String bankName;

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankBranchAddress(String bankBranchAddress) {
        this.bankBranchAddress = bankBranchAddress;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
