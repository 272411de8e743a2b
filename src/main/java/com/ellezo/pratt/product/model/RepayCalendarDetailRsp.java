/*
 * Carries one page of repayment calendar entries: a BaseRsp subclass whose data holds paging
 * counters and a list of RecordList rows. Each row gives a product's repayment with amounts,
 * dates, state and a description. Fields are read only through getters, and unfilled ones read as
 * null or 0.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回款日历 - 底部数据
 */
public class RepayCalendarDetailRsp extends BaseRsp {

    /**
     * pageNum : 1
     * pageSize : 10
     * recordList : [{"duration":0,"interest":0,"productId":0,"productName":"","productSource":1,"repayAmount":0,"repayDate":0,"repayState":1,"repayTypeDesc":"","valueDate":0}]
     * totalCount : 1
     * totalPage : 1
     */


    private RepayCalendarDetailRspData data;

    public RepayCalendarDetailRspData getData() {
        return data;
    }

    /**
     * Paging values are stored as received and not cross-checked against each other.
     */
    public static class RepayCalendarDetailRspData implements Serializable{
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * recordList is null, not empty, when absent.
         */
        private ArrayList<RecordList> recordList;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }

    /**
     * Distinct from ProductListRsp.RecordList despite the same simple name, so import or qualify
     * the right one.
     */
    public static class RecordList  implements Serializable{
        /**
         * duration : 0
         * interest : 0
         * productId : 0
         * productName :
         * productSource : 1
         * repayAmount : 0
         * repayDate : 0
         * repayState : 1
         * repayTypeDesc :
         * valueDate : 0
         */

        private int duration;
        /**
         * Money and dates here are Strings, so sorting by repayDate or summing repayAmount needs
         * parsing first.
         */
        private String interest;
        private String productId;
        private String productName;
        private int productSource;
        private String repayAmount;
        private String repayDate;
        /**
         * An int with no constants here; 0 means the field was absent or sent as 0.
         */
        private int repayState;
        private String repayTypeDesc;
        private String valueDate;
        /**
         * Read through getPrinciple, and null when the reply has no such field.
         */
        private String principle;
        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductSource() {
            return productSource;
        }

        public int getDuration() {
            return duration;
        }

        public String getInterest() {
            return interest;
        }

        public String getValueDate() {
            return valueDate;
        }


        public String getRepayDate() {
            return repayDate;
        }

        public String getPrinciple() {
            return principle;
        }

        public String getRepayAmount() {
            return repayAmount;
        }

        public int getRepayState() {
            return repayState;
        }

        public String getRepayTypeDesc() {
            return repayTypeDesc;
        }


    }
}
