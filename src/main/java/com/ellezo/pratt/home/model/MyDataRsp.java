/*
 * Response model for the risk assessment: data holds an int score and level, both 0 in the sample
 * and also 0 when the key is missing.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

//我的页面数据  风险评测
public class MyDataRsp extends BaseRsp{

    private MyDataRspData data;

    public MyDataRspData getData() {
        return data;
    }

    public static class MyDataRspData implements Serializable {
        /**
         * riskScore : 0
         * riskLevel : 0
         */

        private int riskScore;
        private int riskLevel;

        public int getRiskLevel() {
            return riskLevel;
        }

        public int getRiskScore() {
            return riskScore;
        }
    }
}
