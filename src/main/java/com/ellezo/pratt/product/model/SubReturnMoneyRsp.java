/*
 * Holds the parsed reply for one order's repayment detail, as returned by
 * SubReturnMoneyModel.getOrderRepayDetail. Its data object holds order-level values: the
 * investment amount, interest, dates, repayment type and transfer status. It also holds a list of
 * per-period entries. All fields are read-only through getters, so getData returns null until the
 * fields are filled.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class SubReturnMoneyRsp extends BaseRsp {
    private SubReturnMoneyRspData data;

    public SubReturnMoneyRspData getData() {
        return data;
    }

    public static class SubReturnMoneyRspData implements Serializable {
        /**
         * duration is an int here and in each RepayDetailList, while interest and investAmount are
         * strings.
         */
        private int duration;
        private String interest;
        private String investAmount;
        private String productName;
        private String repayDate;
        /**
         * The numeric repayType arrives alongside its text form in repayTypeDesc; nothing here
         * maps one to the other.
         */
        private int repayType;
        private String valueDate;
        /**
         * The getter returns this list by reference, and it is null until filled.
         */
        private ArrayList<RepayDetailList> repayDetailList;
        private String repayTypeDesc;
        private String createDate;
        private String transferDate;//到账日期
        private int transferFlag;//0未转账，1已转账

        public String getTransferDate() {
            return transferDate;
        }

        public int getTransferFlag() {
            return transferFlag;
        }

        public String getRepayTypeDesc() {
            return repayTypeDesc;
        }

        public String getCreateDate() {
            return createDate;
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

        public int getRepayType() {
            return repayType;
        }

        public String getValueDate() {
            return valueDate;
        }

        public ArrayList<RepayDetailList> getRepayDetailList() {
            return repayDetailList;
        }
    }

    /**
     * In each entry, currentPeriod and duration are ints, while accrual, principal and
     * principalInterest are strings.
     */
    public static class RepayDetailList implements Serializable {
        private String accrual;
        private int currentPeriod;
        private int duration;
        private String principal;
        private String principalInterest;
        private String repayDate;
        /**
         * An int here, unlike the String repayState in ReturnPlanRsp.RecordList, so the two must
         * be compared differently.
         */
        private int repayState;

        public String getAccrual() {
            return accrual;
        }

        public int getCurrentPeriod() {
            return currentPeriod;
        }

        public int getDuration() {
            return duration;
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

        public int getRepayState() {
            return repayState;
        }
    }
}
