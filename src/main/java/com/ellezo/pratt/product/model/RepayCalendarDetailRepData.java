/*
 * Paging request for the repayment calendar detail list, scoped either to a whole month through
 * yearAndMonth or to a single day through repayDate.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 回款日历详情列表 - 请求体。yearAndMonth 与 repayDate 只发其一。
 */
public class RepayCalendarDetailRepData implements Serializable {

    private int pageSize;
    private int pageIndex;
    /**
     * Stays null when its setter is not called, so Gson's default output omits it and only the
     * chosen scope is sent.
     */
    private String yearAndMonth;
    private String repayDate;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }
}
