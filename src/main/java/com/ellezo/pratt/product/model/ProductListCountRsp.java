/*
 * Response for the product count query: a BaseRsp subclass whose data is a list of entries, each
 * pairing a product count with a numeric status and its display name.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品筛选数量rsp
 */
public class ProductListCountRsp extends BaseRsp {



    private ArrayList<ProductListCountRspData> data;

    /**
     * Returns the stored list itself, or null when the reply had none.
     */
    public ArrayList<ProductListCountRspData> getData() {
        return data;
    }

    public static class  ProductListCountRspData implements Serializable{
        /**
         * productCount : 1
         * productStatus : 1
         * productStatusName :
         */


        private int productCount;
        private int productStatus;
        private String productStatusName;

        public int getProductCount() {
            return productCount;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public String getProductStatusName() {
            return productStatusName;
        }
    }
}
