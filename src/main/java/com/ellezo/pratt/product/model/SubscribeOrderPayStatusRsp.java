/*
 * Response model for the payment-status query, wrapping order state, a remark and lottery fields
 * in a Serializable data object.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class SubscribeOrderPayStatusRsp extends BaseRsp {

    private SubscribeOrderPayStatusRspData data;

    public SubscribeOrderPayStatusRspData getData() {
        return data;
    }



    public static class SubscribeOrderPayStatusRspData implements Serializable{
        private String orderId;
        private int orderState;
        /**
         * The field name starts with a capital S, so any name-based mapping has to match it
         * exactly, while the getter is getStateRemark.
         */
        private String StateRemark;
        private int hasLottery;
        private String lotteryUrl;

        public String getOrderId() {
            return orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getStateRemark() {
            return StateRemark;
        }

        public int getHasLottery() {
            return hasLottery;
        }

        /**
         * hasLottery is the only field with a setter, so it is the one value callers can change
         * after the response is received.
         */
        public void setHasLottery(int hasLottery) {
            this.hasLottery = hasLottery;
        }

        public String getLotteryUrl() {
            return lotteryUrl;
        }
    }
}
