package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 产品列表 - 请求体
 */
public class ProductListRepData implements Serializable{

    /**
     * getStatus : 0	//认购单状态 - 0待提交 1待审批 2待支付 3待支付_审核中 5已认购 6已部分认购 7驳回 8撤单 9待签署
     * keyword :	//关键字
     * pageIndex : 1	//当前页
     * pageSize : 10	//分页大小
     * productSource : 1	//产品来源
     * sortRule : 1	//排序规则
     * sortType : 1	//排序类型
     */

    private int getStatus;
    /**
     * Sent as null unless setKeyword is called.
     */
    private String keyword;
    /**
     * Int fields that are never set are sent as 0. The header starts pages at 1, so setPageIndex
     * and setPageSize need to be called for a normal first page.
     */
    private int pageIndex;
    private int pageSize;
    private int productSource;
    private int sortRule;
    private int sortType;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortRule(int sortRule) {
        this.sortRule = sortRule;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }
}
