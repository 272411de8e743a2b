/*
 * Response whose data block holds a single annotation string. getData is null when no block was
 * set, so check it before reading the annotation.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 产品详情数据
 */
public class ProductDetialEndDataRsp extends BaseRsp{
    private ProductDetialEndDataRspData data;

    public ProductDetialEndDataRspData getData() {
        return data;
    }

    public static class ProductDetialEndDataRspData implements Serializable{
        /**
         * 注释
         */
        private String annotation;

        public String getAnnotation() {
            return annotation;
        }
    }

}
