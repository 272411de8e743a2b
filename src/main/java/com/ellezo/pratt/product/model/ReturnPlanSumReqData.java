/*
 * Year and month, both as strings, selecting the period for the return plan summary request.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 回款计划汇总 - 请求体
 */
public class ReturnPlanSumReqData implements Serializable {

    private String year;
    private String month;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
