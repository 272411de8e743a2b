/*
 * Response model for a subscription order, holding amounts, order and payment state, the product
 * and the user's telephone in a Serializable data object. SubscribeModel.getAddOrder delivers
 * SubscribeRspV2, not this type.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class SubscribeRsp extends BaseRsp {

    private SubscribeRspData data;

    public SubscribeRspData getData() {
        return data;
    }

    public static class SubscribeRspData implements Serializable {
        private double accrual;
        /**
         * investmentAmount is a String while accrual and principalInterest are doubles, so
         * combining them needs parsing.
         */
        private String investmentAmount;
        private String orderId;
        private int orderState;
        /**
         * orderState and payState are separate int codes, so an order's state and its payment
         * state are read independently.
         */
        private int payState;
        private double principalInterest;
        private String productId;
        private String productName;
        private String userTelephone;

        public double getAccrual() {
            return accrual;
        }

        public String getInvestmentAmount() {
            return investmentAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getPayState() {
            return payState;
        }

        public double getPrincipalInterest() {
            return principalInterest;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getUserTelephone() {
            return userTelephone;
        }
    }
}
