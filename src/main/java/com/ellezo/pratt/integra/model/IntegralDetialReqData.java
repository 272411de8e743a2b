/*
 * Request body for one page of points detail records; pageSize and pageIndex choose the page, and
 * flag chooses obtained or exchanged entries. Fields left unset stay 0.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 积分明细 - 请求体。flag：1 获得，2 兑换。
 */
public class IntegralDetialReqData implements Serializable {

    private int pageSize;
    private int pageIndex;
    private int flag;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
