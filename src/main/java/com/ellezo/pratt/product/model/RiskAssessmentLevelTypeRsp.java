/*
 * Holds the parsed reply for RiskAssessmentModel.getRiskLevelAndtype: a description, a title and a
 * url string in a nested data object.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class RiskAssessmentLevelTypeRsp extends BaseRsp {
    /**
     * Null until filled; its getters return null for any string never set.
     */
    private RiskAssessmentLevelTypeRspData data;

    public RiskAssessmentLevelTypeRspData getData() {
        return data;
    }

    public static class RiskAssessmentLevelTypeRspData implements Serializable {
        private String des;
        private String title;
        private String url;

        public String getDes() {
            return des;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
