/*
 * A Serializable request body with two write-only ints: how many hot products to return and which
 * product source to use. Both stay 0 until set.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * 热门商品请求数据
 */
public class HomeHotProductReqData implements Serializable {
    //展示个数
    private int topCount;
    //产品的来源
    private int productSource;

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }
}
