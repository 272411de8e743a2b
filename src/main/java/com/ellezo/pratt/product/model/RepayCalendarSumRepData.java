/*
 * Request body for the repayment calendar, holding a year-and-month string that the setter stores
 * with no format check.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 回款日历 - 请求体
 */
public class RepayCalendarSumRepData implements Serializable{

    /**
     * yearAndMonth :	//年月 - 2017-01-01
     */

    private String yearAndMonth;
    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

}
