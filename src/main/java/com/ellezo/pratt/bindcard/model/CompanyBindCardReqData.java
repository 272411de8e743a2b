/*
 * Request body for binding or changing a corporate bank account; every field is a string filled
 * through its own setter, and the class has no getters.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 对公账户绑卡 / 修改 - 请求体。id 只在修改时发送；organName 是银行账户名称，userName 是公司名称。
 */
public class CompanyBindCardReqData implements Serializable {

    /**
     * Stays null unless setId is called, which is the case when a new account is bound.
     */
    private String id;
    private String userName;
    private String ligalRepresentative;
    private String socialcreditCode;
    private String organName;
    private String bankNumber;
    private String bankName;
    private String branchAdress;
    private String branchName;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLigalRepresentative(String ligalRepresentative) {
        this.ligalRepresentative = ligalRepresentative;
    }

    public void setSocialcreditCode(String socialcreditCode) {
        this.socialcreditCode = socialcreditCode;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchAdress(String branchAdress) {
        this.branchAdress = branchAdress;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
