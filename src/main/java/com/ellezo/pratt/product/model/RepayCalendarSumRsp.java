/*
 * Carries the repayment calendar header: totals of received and pending principal plus income, and
 * a per-date list of repayment counts. Every value, counts included, is a String, so numeric use
 * needs parsing.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回款日历 - 头部回款数据
 */
public class RepayCalendarSumRsp extends BaseRsp {

    /**
     * receivedPrincipalAndIncome : 0
     * repayDetailCount : [{"repayCount":0,"repayDate":0}]
     * waitPrincipalAndIncome : 0
     */

    private RepayCalendarSumRspData data;

    public RepayCalendarSumRspData getData() {
        return data;
    }

    public static class RepayCalendarSumRspData implements Serializable {
        private String receivedPrincipalAndIncome;
        /**
         * Null when absent. Each entry pairs a repayDate with its repayCount, and nothing here
         * orders the entries or removes duplicate dates.
         */
        private ArrayList<RepayDetailCount> repayDetailCount;
        private String waitPrincipalAndIncome;

        public String getWaitPrincipalAndIncome() {
            return waitPrincipalAndIncome;
        }

        public String getReceivedPrincipalAndIncome() {
            return receivedPrincipalAndIncome;
        }

        public ArrayList<RepayDetailCount> getRepayDetailCount() {
            return repayDetailCount;
        }
    }

    /**
     * Static and Serializable, so the list inside RepayCalendarSumRspData can be serialized with
     * it.
     */
    public static class RepayDetailCount implements Serializable{
        /**
         * repayCount : 0
         * repayDate : 0
         */


        private String repayCount;
        private String repayDate;

        public String getRepayDate() {
            return repayDate;
        }

        public String getRepayCount() {
            return repayCount;
        }
    }
}
