/*
 * Holds one caller-set date string, in whatever format the setter receives.
 */
package com.ellezo.pratt.product.model;

/**
 * 完成日签之后的请求参数
 */
public class GetDaySignSuccessReqData {

    /**
     * 展示日期
     */
    private String showDate;

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
