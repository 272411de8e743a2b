/*
 * Request body for one page of transaction records, with pageIndex and pageSize picking the page.
 * Unlike the ints, interval is a String, so it can be left null.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 交易记录 - 请求体。interval 为最近几个月，null 表示全部。
 */
public class DealRecordReqData implements Serializable {

    private int pageIndex;
    private int pageSize;
    private String interval;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
