/*
 * Response model delivered by SubscribeModel.getAddOrder, holding the new order's id, number,
 * state and user in a Serializable data object.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class SubscribeRspV2 extends BaseRsp {

    private SubscribeRspData data;

    public SubscribeRspData getData() {
        return data;
    }


    /**
     * Shares the simple name SubscribeRspData with SubscribeRsp's nested class, so imports must
     * name the outer class meant.
     */
    public static class SubscribeRspData implements Serializable {

        private String  orderId;
        private String orderNo;
        private int orderState;
        private String userId;
        private String uuserTelephoneserId;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getUserId() {
            return userId;
        }

        public String getUuserTelephoneserId() {
            return uuserTelephoneserId;
        }
    }
}
