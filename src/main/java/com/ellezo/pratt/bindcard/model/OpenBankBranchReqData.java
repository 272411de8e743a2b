/*
 * Request body for the paged branch list: bank and branch names, a city id and paging values, each
 * set through a setter.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 开户支行列表 - 请求体
 */
public class OpenBankBranchReqData implements Serializable {

    private String bankName;
    private String branchName;
    /**
     * The int fields default to 0 when their setters are never called.
     */
    private int cityId;
    private int pageIndex;
    private int pageSize;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
