/*
 * Response model for the order-payment call: the BaseRsp envelope plus a data object describing
 * the paid order. The nested data class exposes only getters, so nothing in this class writes its
 * fields, and it implements Serializable so it can go through Java serialization.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class SubscribeOrderPayRsp extends BaseRsp {

    /**
     * Null until populated, so callers should check it before reading fields.
     */
    private SubscribeOrderPayRspData data;

    public SubscribeOrderPayRspData getData() {
        return data;
    }



    public static class SubscribeOrderPayRspData implements Serializable{
        private String productName;
        /**
         * accrual is a double while interest, investmentAmount, principalInterest and
         * transferredAmount are Strings, so callers must parse those before doing arithmetic.
         */
        private double accrual;
        private String createDate;
        private int duration;
        private String idNumber;
        private String interest;
        private String investmentAmount;
        private String lastModifyTime;
        private String orderId;
        private String orderNo;
        /**
         * orderState is a raw int code, and this class defines no constants for its values.
         */
        private int orderState;
        private String principalInterest;
        private String productId;
        private String transferredAmount;
        private String userId;

        public String getProductName() {
            return productName;
        }

        public double getAccrual() {
            return accrual;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDuration() {
            return duration;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getInterest() {
            return interest;
        }

        public String getInvestmentAmount() {
            return investmentAmount;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getPrincipalInterest() {
            return principalInterest;
        }

        public String getProductId() {
            return productId;
        }

        public String getTransferredAmount() {
            return transferredAmount;
        }

        public String getUserId() {
            return userId;
        }
    }
}
