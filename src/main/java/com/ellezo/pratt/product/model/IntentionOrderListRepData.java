/*
 * Page size and page index for requesting the booking records list; the fields have no getters and
 * are read only through serialization.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 预约登记记录 - 请求体
 */
public class IntentionOrderListRepData implements Serializable {

    private int pageSize;
    private int pageIndex;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
