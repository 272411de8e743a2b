/*
 * Maps the response with a user's total points obtained and total points used, plus a remark, all
 * as strings inside one data object.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 查询用户获得或者使用的积分总数
 */

public class IntegralDetialTotalRsp extends BaseRsp {

    private IntegralDetialTotalRspData data;

    public IntegralDetialTotalRspData getData() {
        return data;
    }

    public static class IntegralDetialTotalRspData implements Serializable {

        /**
         * Kept as text; parse it to a number before comparing or adding.
         */
        private String haveGetIntegration;
        private String haveUseIntegration;
        private String remark;

        public String getHaveGetIntegration() {
            return haveGetIntegration;
        }

        public String getHaveUseIntegration() {
            return haveUseIntegration;
        }

        public String getRemark() {
            return remark;
        }

    }
}
