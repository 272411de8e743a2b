/*
 * Maps a paged exchange-center list response. The outer BaseRsp subclass wraps one data object,
 * which carries paging counters and a list of prize records. The nested types are static and
 * Serializable, so a record can be passed along on its own. Fields are read only through getters;
 * nothing in these classes sets or checks them.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 兑换中心列表
 */

public class ExchangeIntegralListRsp extends BaseRsp {
    /**
     * Null until assigned; getData does no check, so callers must handle null.
     */
    private ExchangeIntegralListRspData data;

    public ExchangeIntegralListRspData getData() {
        return data;
    }


    /**
     * The four int counters default to 0 if never assigned, so a 0 cannot be told apart from a
     * missing value.
     */
    public static class ExchangeIntegralListRspData implements Serializable {

        private int pageNum;
        private int pageSize;
        private int totalPage;
        private int totalCount;
        private ArrayList<RecordList> recordList;


        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Returns the held list itself, not a copy, and it may be null; a caller that changes it
         * changes this object.
         */
        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }

    /**
     * One prize entry. Numeric-looking values such as prizeValue and integration are kept as
     * strings and need parsing before any arithmetic.
     */
    public static class RecordList implements Serializable {

        private String prizeId;
        private String urlImg;
        private String prizeValue;
        private String contentFour;
        private String contentOne;
        private String contentThree;
        private String contentTwo;
        /**
         * Exchange state is an int here, while canExchange below is a String, so the two are read
         * with different types.
         */
        private int exchangeStatus;
        private String effectiveDay;
        private String effectiveDayName;
        private String useWayDes;
        private String useWayDesName;
        private String prizeTypeName;
        private String prizeUnit;
        private String color;
        private String canExchange;
        private String integration;

        public String getContentFour() {
            return contentFour;
        }

        public String getContentOne() {
            return contentOne;
        }

        public String getContentThree() {
            return contentThree;
        }

        public String getContentTwo() {
            return contentTwo;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public String getUrlImg() {
            return urlImg;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public String getCanExchange() {
            return canExchange;
        }

        public String getColor() {
            return color;
        }
        public String getPrizeTypeName() {
            return prizeTypeName;
        }
        public String getPrizeUnit() {
            return prizeUnit;
        }
        public String getEffectiveDay() {
            return effectiveDay;
        }
        public String getEffectiveDayName() {
            return effectiveDayName;
        }
        public String getIntegration() {
            return integration;
        }
        public String getUseWayDes() {
            return useWayDes;
        }
        public String getUseWayDesName() {
            return useWayDesName;
        }
    }
}
