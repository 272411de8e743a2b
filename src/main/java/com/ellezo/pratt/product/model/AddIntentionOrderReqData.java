/*
 * Holds the amount, a list of duration type codes and a pay date for a booking request; with no
 * getters, the values are read only through reflective serialization such as Gson.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提交预约申购 - 请求体
 */
public class AddIntentionOrderReqData implements Serializable {

    private double amount;
    private List<Integer> durationTypeList;
    private String payDate;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDurationTypeList(List<Integer> durationTypeList) {
        this.durationTypeList = durationTypeList;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
