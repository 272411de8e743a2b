/*
 * Request body for one page of the points-exchange list; the caller sets the page size and index,
 * and unset fields stay 0.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 积分兑换列表 - 请求体
 */
public class ExchangeIntegralListReqData implements Serializable {

    private int pageSize;
    private int pageIndex;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
