/*
 * Request body for one page of message-center entries, chosen by pageIndex and pageSize, with
 * messageType selecting the kind of message; unset ints stay 0.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 消息中心列表 - 请求体
 */
public class MessageCenterListRepData implements Serializable {

    private int pageIndex;
    private int pageSize;
    private int messageType;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
