/*
 * Paging request for the return plan list, filtered by a type and by a year and month given as
 * strings.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 回款计划列表 - 请求体。type：1 待收，2 已收。
 */
public class ReturnPlanReqData implements Serializable {

    private int pageIndex;
    private int pageSize;
    /**
     * Stays 0 when setType is never called, which matches neither 1 nor 2.
     */
    private int type;
    private String year;
    private String month;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
