/*
 * Paging request for the news flash list filtered by a category id; categoryId stays null if never
 * set, and Gson by default leaves null fields out.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 快讯列表 - 请求体
 */
public class NewsFlashListRepData implements Serializable {

    private int pageSize;
    private int pageIndex;
    private String categoryId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
