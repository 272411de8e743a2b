/*
 * Paging request for the hot activities list, giving a page size, a page index and a hotStatus
 * filter.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 热门活动列表 - 请求体。productSource 只在 hotStatus 为 3 时设置。
 */
public class HotActivitiesListReqData implements Serializable {

    private int pageSize;
    private int pageIndex;
    private int hotStatus;
    /**
     * Stays at the int default 0 unless setProductSource is called, and a primitive is still
     * written out by Gson as 0.
     */
    private int productSource;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setHotStatus(int hotStatus) {
        this.hotStatus = hotStatus;
    }

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }
}
