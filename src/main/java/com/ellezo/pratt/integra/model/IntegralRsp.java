/*
 * Maps the points home-screen response. One data object holds the remaining usable points, a list
 * of prize entries that can be exchanged for points, and a list of ways to earn points. Each
 * earning way holds its own list of conditions, so the structure is two levels deep below the data
 * object. All nested types are static and Serializable and expose only getters.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分首页
 */

public class IntegralRsp extends BaseRsp {

    /**
     * Null until assigned; getData does not check it.
     */
    private IntegralRspData data;

    public IntegralRspData getData() {
        return data;
    }


    public static class IntegralRspData implements Serializable {

        /**
         * The remaining points are a string, not an int.
         */
        private String remainUsefulIntegration;
        /**
         * The getters below return these lists themselves, not copies, and either list may be
         * null.
         */
        private ArrayList<IntegrationPrizeDTOList> integrationPrizeDTOList;
        private ArrayList<IntegrationWayConditionList> integrationWayConditionList;

        public String getRemainUsefulIntegration() {
            return remainUsefulIntegration;
        }

        public ArrayList<IntegrationPrizeDTOList> getIntegrationPrizeDTOList() {
            return integrationPrizeDTOList;
        }

        public ArrayList<IntegrationWayConditionList> getIntegrationWayConditionList() {
            return integrationWayConditionList;
        }
    }


    /**
     * One way to earn points, with its display name, color and image link.
     */
    public static class IntegrationWayConditionList implements Serializable {

        private String wayId;
        private String addName;
        private String color;
        private String urlImg;
        /**
         * Second level of nesting: the conditions that belong to this earning way.
         */
        private ArrayList<IntegrationWayConditionDTOList> integrationWayConditionDTOList;

        public String getAddName() {
            return addName;
        }

        public String getWayId() {
            return wayId;
        }

        public ArrayList<IntegrationWayConditionDTOList> getIntegrationWayConditionDTOList() {
            return integrationWayConditionDTOList;
        }
        public String getColor() {
            return color;
        }
        public String getUrlImg() {
            return urlImg;
        }
    }

    public static class IntegrationWayConditionDTOList implements Serializable {

        /**
         * integration and integrationShow are both strings held side by side; nothing here derives
         * one from the other.
         */
        private String integration;
        private String integrationShow;
        private String conditionId;
        private String name;

        public String getConditionId() {
            return conditionId;
        }
        public String getIntegration() {
            return integration;
        }

        public String getIntegrationShow() {
            return integrationShow;
        }

        public String getName() {
            return name;
        }
    }

    //积分兑换商品实体类
    public static class IntegrationPrizeDTOList implements Serializable {

        /**
         * Prize entry for exchange. integration, prizeValue and prizeUnit are all strings, so
         * numbers need parsing.
         */
        private String integration;
        private String prizeId;
        private String showName;
        private String prizeName;
        private String prizeType;
        private String color;
        private String imgUrl;
        /**
         * A second image link kept next to imgUrl, with its own getter.
         */
        private String smallImgUrl;
        private String prizeTypeName;
        private String prizeValue;
        private String prizeUnit;

        public String getIntegration() {
            return integration;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getShowName() {
            return showName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public String getPrizeTypeName() {
            return prizeTypeName;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public String getPrizeUnit() {
            return prizeUnit;
        }

        public String getColor() {
            return color;
        }
    }

}
