/*
 * Write-only request body for a bind-card application: setters fill it and there are no getters,
 * so its fields are read only when the object is serialized.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 申请绑定银行卡的接口
 */
public class ApplyBindBankCardReqData implements Serializable{

    private String bankNumber;//银行卡号
    private String idNumber;//身份证号
    private String bankName;
    private String bankBranchName;
    private String userName;//中文名称
    /**
     * A primitive int, so it stays 0 if never set, which matches neither documented value.
     */
    private int operationType;//操作类型 企业 1 个人2
    private String bankBranchAddress;//中文地址格式加

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setBankBranchAddress(String bankBranchAddress) {
        this.bankBranchAddress = bankBranchAddress;
    }
}
