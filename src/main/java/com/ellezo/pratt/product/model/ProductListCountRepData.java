/*
 * Request body for the product count query, holding productSource and filter set only by setters;
 * an unset filter stays 0.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 *产品筛选数量 请求参数
 */
public class ProductListCountRepData implements Serializable{
    /**
     * productSource : 1	//产品来源
     * filter : 0	//过滤条件 0-不过滤， 1-过滤
     */
    private int productSource;
    private int filter;

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }
}
