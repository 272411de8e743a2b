/*
 * Paging request for subscription records, filtered by orderState.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 认购记录 - 请求体。orderState 为页签序号加一。
 */
public class SubscribeRecordData implements Serializable {

    /**
     * Since the value is the tab index plus one, the first tab (index 0) sends 1, while an unset
     * value stays 0.
     */
    private int orderState;
    private int pageSize;
    private int pageIndex;

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
