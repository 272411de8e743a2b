/*
 * Holds the parsed reply for the repayment plan list: BaseRsp fields plus a data object with
 * paging counters and a list of repayment records. ReturnMoneyModel.getRepayList hands this type
 * to its callback. Fields are private, and the only setter is setProductSource, so values must be
 * written to the fields directly. Until that happens getData returns null, strings are null and
 * int fields read 0.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回款计划
 */

public class ReturnPlanRsp extends BaseRsp {
    /**
     * Stays null until filled, so callers should check getData before using it.
     */
    private ReturnPlanRspData data;

    public ReturnPlanRspData getData() {
        return data;
    }

    /**
     * Paging counters are kept as received; nothing here derives one from another. With totalCount
     * 25 and pageSize 10, totalPage is whatever was sent, not a computed 3.
     */
    public static class ReturnPlanRspData implements Serializable {
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * The getter returns this list itself rather than a copy, so changes made by a caller show
         * up here; it is null until filled.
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
     * This is a different type from SubRecordRsp.RecordList despite the shared name. Qualify it as
     * ReturnPlanRsp.RecordList when both are in scope.
     */
    public static class RecordList implements Serializable {
        private String createDate;
        private String delisterName;//退出渠道
        private String orderId;
        private String productId;//产品id
        private String productName;
        private String pdName;//产品名称
        private String productNo;//产品编号
        private String publisherName;//发行方
        /**
         * Interest and repayment amounts are strings, so parse them before any arithmetic.
         */
        private String repayAccrual;//利息金额
        private String repayAmount;//还款金额
        private String repayDatetime;//还款时间
        private String repayId;//唯一
        private String repayOrderNo;//订单编号
        /**
         * The state is held as a String, so compare it with the text "0" or "1", not with an int.
         */
        private String repayState;//状态 //0-待还款 1-已还款
        private String userName;
        private String userTelphone;
        private int repayNumber;
        private int repayTotal;
        private int productSource;//产品来源:0 自有,1 投连
        private String transferDate;//到账日期
        private String productValueDate;//起息日期
        private int transferFlag;//0未转账，1已转账

        public int getTransferFlag() {
            return transferFlag;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDelisterName() {
            return delisterName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPdName() {
            return pdName;
        }

        public String getProductNo() {
            return productNo;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getRepayAccrual() {
            return repayAccrual;
        }

        public String getRepayAmount() {
            return repayAmount;
        }

        public String getRepayDatetime() {
            return repayDatetime;
        }

        public String getRepayId() {
            return repayId;
        }

        public String getRepayOrderNo() {
            return repayOrderNo;
        }

        public String getRepayState() {
            return repayState;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTelphone() {
            return userTelphone;
        }

        public int getRepayNumber() {
            return repayNumber;
        }

        public int getRepayTotal() {
            return repayTotal;
        }

        public int getProductSource() {
            return productSource;
        }

        /**
         * This is the only setter in the class. It lets a caller overwrite the source after the
         * record is filled.
         */
        public void setProductSource(int productSource) {
            this.productSource = productSource;
        }

        public String getProductValueDate() {
            return productValueDate;
        }
    }
}
