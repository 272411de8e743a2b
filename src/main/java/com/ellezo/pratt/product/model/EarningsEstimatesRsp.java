/*
 * Response wrapper for an income estimate. The data object gives the invested amount, interest,
 * product name, a repayment type code and description, dates for value, repayment, subscription
 * and underpayment, and a duration, plus a list of per-period repayment rows. Amounts and dates
 * are strings and no arithmetic happens here. Both nested classes have getters only, so their
 * values are filled in from outside.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class EarningsEstimatesRsp extends BaseRsp {

    private EarningsEstimatesRspData data;


    public EarningsEstimatesRspData getData() {
        return data;
    }

    public static class EarningsEstimatesRspData implements Serializable {

        private String interest;
        /**
         * Numeric repay type; its readable form is repayTypeDesc, and this class does not map one
         * to the other.
         */
        private int repayType;
        private String repayDate;
        private String repayTypeDesc;
        private String valueDate;
        /**
         * Duration as an int with no unit stated in this class.
         */
        private int duration;
        private String underpayEnd;
        private String subscriptionBegin;
        private String productName;
        private String investAmount;
        private String underpayBegin;

        /**
         * Null unless something fills it, so code that iterates it must handle that case.
         */
        private ArrayList<RepayDetailList> repayDetailList;


        public String getRepayTypeDesc() {
            return repayTypeDesc;
        }

        public int getDuration() {
            return duration;
        }

        public String getInterest() {
            return interest;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public String getProductName() {
            return productName;
        }

        public String getRepayDate() {
            return repayDate;
        }


        public ArrayList<RepayDetailList> getRepayDetailList() {
            return repayDetailList;
        }

        public int getRepayType() {
            return repayType;
        }


        public String getSubscriptionBegin() {
            return subscriptionBegin;
        }

        public String getUnderpayBegin() {
            return underpayBegin;
        }

        public String getUnderpayEnd() {
            return underpayEnd;
        }


        public String getValueDate() {
            return valueDate;
        }
    }

    /**
     * One row of the repayment schedule; principal, accrual and principalInterest are separate
     * strings, so nothing here checks that the first two add up to the third.
     */
    public static class RepayDetailList implements Serializable {

        private String principal;
        private String accrual;
        private String principalInterest;
        private int duration;
        /**
         * Period number of this row; duration is a separate int with no unit given.
         */
        private int currentPeriod;
        private String repayDate;

        public String getAccrual() {
            return accrual;
        }

        public int getCurrentPeriod() {
            return currentPeriod;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getPrincipalInterest() {
            return principalInterest;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public int getDuration() {
            return duration;
        }
    }

}
