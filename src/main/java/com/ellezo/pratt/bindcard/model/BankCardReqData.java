/*
 * Paging request body for the bank card list, holding the page index and page size set through
 * setters.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 交易-银行卡列表 - 请求体
 */
public class BankCardReqData implements Serializable {

    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
