/*
 * Holds a parsed reply describing a risk level: a numeric level plus its name, definition, score
 * area, suitable investors and introduction text, all inside a nested Serializable data object.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class RiskAssessmentInfoRsp extends BaseRsp {
    /**
     * Null until filled, since the class has no setters; check getData before reading from it.
     */
    private RiskAssessmentInfoRspData data;

    public RiskAssessmentInfoRspData getData() {
        return data;
    }

    public static class RiskAssessmentInfoRspData implements Serializable{
        /**
         * This is the only numeric field and reads 0 until set; the descriptive fields are strings
         * that read null until set.
         */
        private int riskLevel;
        private String id;
        private String riskLevelDefine;
        private String scoreArea;
        private String applicableInvestor;
        private String riskLevelIntroductions;
        private String riskLevelName;

        public int getRiskLevel() {
            return riskLevel;
        }

        public String getId() {
            return id;
        }

        public String getRiskLevelDefine() {
            return riskLevelDefine;
        }

        public String getScoreArea() {
            return scoreArea;
        }

        public String getApplicableInvestor() {
            return applicableInvestor;
        }

        public String getRiskLevelIntroductions() {
            return riskLevelIntroductions;
        }

        public String getRiskLevelName() {
            return riskLevelName;
        }
    }
}
