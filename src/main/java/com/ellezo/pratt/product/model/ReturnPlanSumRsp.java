/*
 * Holds the parsed reply for ReturnMoneyModel.getRepaySum: two amounts kept as strings inside a
 * nested data object.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 回款计划汇总
 */

public class ReturnPlanSumRsp extends BaseRsp {
    /**
     * Null until filled. Both totals are text, so parse them before adding or comparing.
     */
    private ReturnPlanSumRspData data;

    public ReturnPlanSumRspData getData() {
        return data;
    }

    public static class ReturnPlanSumRspData implements Serializable {
        private String receivedPrincipalAndIncome;
        private String waitPrincipalAndIncome;

        public String getReceivedPrincipalAndIncome() {
            return receivedPrincipalAndIncome;
        }

        public String getWaitPrincipalAndIncome() {
            return waitPrincipalAndIncome;
        }
    }
}
