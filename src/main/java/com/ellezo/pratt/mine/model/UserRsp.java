/*
 * Response for the statistics request. Its data holds eight money figures as strings, filled by
 * deserialization and exposed only through getters, so callers must parse them before doing
 * arithmetic.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class UserRsp extends BaseRsp {
    private UserRspData data;

    public UserRspData getData() {
        return data;
    }

    /**
     * Every amount stays a string, so the server's formatting reaches the view unchanged, and a
     * field absent from the response reads as null.
     */
    public static class UserRspData implements Serializable {
        /**
         * 累计已赚收益
         */
        private String accrual;

        /**
         * 待收收益
         */
        private String waitAccrual;

        /**
         * 累计赚收益
         */
        private String totalAccrual;

        /**
         * 总资产（元）
         */
        private String totalAsset;

        /**
         * 累计投资（元）
         */
        private String investAmount;

        /**
         * 累计已赚本息（元）
         */
        private String receivedPrincipalAndIncome;

        /**
         *累计待收本息（元）
         */
        private String waitPrincipalAndIncome;

        /**
         *可用余额（元）
         */
        private String availableBalance;

        /**
         * accrual and totalAccrual are separate server fields, and neither getter derives one
         * value from the other.
         */
        public String getAccrual() {
            return accrual;
        }

        public String getWaitAccrual() {
            return waitAccrual;
        }

        public String getTotalAccrual() {
            return totalAccrual;
        }

        public String getTotalAsset() {
            return totalAsset;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public String getReceivedPrincipalAndIncome() {
            return receivedPrincipalAndIncome;
        }

        public String getWaitPrincipalAndIncome() {
            return waitPrincipalAndIncome;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }
    }
}
