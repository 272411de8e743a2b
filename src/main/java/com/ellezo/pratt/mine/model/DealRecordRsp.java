/*
 * Response for the deal-record list: BaseRsp plus a page object holding paging counters and a list
 * of records. Each record carries its amount, dates, and product and bank details as strings,
 * along with an int status and an int product source. Of the record fields, only productSource has
 * a setter.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交易记录
 */
public class DealRecordRsp extends BaseRsp {
    /**
     * Nothing in this class sets data, so getData returns null unless response parsing fills it.
     */
    private DealRecordRspData data;

    public DealRecordRspData getData() {
        return data;
    }

    public static class DealRecordRspData implements Serializable {
        /**
         * All four paging counts arrive as sent. Nothing here derives totalPage from totalCount
         * and pageSize, or checks that they agree.
         */
        private int pageNum;
        private int pageSize;
        /**
         * getRecordList returns this same list, so a caller's changes are seen through every
         * reference to this object. It is null if parsing left it unset.
         */
        private ArrayList<RecordList> recordList;
        private int totalCount;
        private int totalPage;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public static class RecordList implements Serializable {
        /**
         * amount is a String, so any arithmetic on it needs parsing first.
         */
        private String amount;
        private String createDate;
        private String productId;
        private String squenceId;
        /**
         * status and productSource are int codes whose values are not defined in this class.
         */
        private int status;
        private String title;
        private String userId;
        private String bankName;
        private String mobileTail;
        private String productName;
        private String userBank;
        private String color;
        private int productSource;

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getProductId() {
            return productId;
        }

        public String getSquenceId() {
            return squenceId;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getMobileTail() {
            return mobileTail;
        }

        public String getProductName() {
            return productName;
        }

        public String getUserBank() {
            return userBank;
        }

        public String getColor() {
            return color;
        }

        public int getProductSource() {
            return productSource;
        }

        /**
         * Lets a caller override the parsed productSource on a record already held.
         */
        public void setProductSource(int productSource) {
            this.productSource = productSource;
        }
    }
}
