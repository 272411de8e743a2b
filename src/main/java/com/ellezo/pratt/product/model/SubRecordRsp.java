/*
 * Holds the parsed reply for a paged list of subscription records: BaseRsp fields plus a data
 * object with paging counters and a list of order records. Each record carries order, product,
 * user, amount, date and status values. Some fields have setters and others only getters, so a
 * record built by hand leaves the getter-only fields at null or 0. The nested types hold only
 * strings, primitives and an ArrayList of records, and they implement Serializable, so a data
 * object can pass through Java serialization as a whole.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申购记录
 */
public class SubRecordRsp extends BaseRsp {
    /**
     * Stays null until filled; callers should check getData before reading the list.
     */
    private SubRecordRspData data;

    public SubRecordRspData getData() {
        return data;
    }

    /**
     * Counters are kept as received; nothing here derives totalPage from totalCount and pageSize.
     */
    public static class SubRecordRspData implements Serializable {
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * The getter returns this list by reference, not as a copy, and it is null until filled.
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
     * A distinct type from ReturnPlanRsp.RecordList, even though both are named RecordList.
     */
    public static class RecordList implements Serializable {
        /**
         * Amount fields mix types. accrual, transferredAmount and interest are doubles, while
         * investmentAmount and principalInterest are strings. Check which one you have before
         * formatting or summing.
         */
        private double accrual;
        private String createDate;
        private String hotStatus;
        private String investmentAmount;
        private String moblieNum;
        private String orderId;
        private String orderNo;
        /**
         * orderState, usedCardType and paperStatus are ints kept as sent, reading 0 when unset; no
         * range is checked here.
         */
        private int orderState;
        private String principalInterest;
        private String productCode;
        private String productId;
        private String productName;
        private String stateRemark;
        private double transferredAmount;
        private String userId;
        private String userName;
        private double interest;//利息
        private String settlementDate;//到期时间
        private String duration;
        private String repayDate;//回款时间
        private String usedCardMsg;
        private int usedCardType;
        private int paperStatus;
        private String paperStatusRemark;
        private int productSource;//产品来源:0 自有,1 投连
        private String transferDate;//到账日期
        private int transferFlag;//0未转账，1已转账

        /**
         * From here through getInterest the getters have no matching setters. usedCardMsg,
         * usedCardType, transferFlag, transferDate, duration and interest keep their defaults
         * unless their fields are written directly.
         */
        public String getUsedCardMsg() {
            return usedCardMsg;
        }

        public int getUsedCardType() {
            return usedCardType;
        }

        public int getTransferFlag() {
            return transferFlag;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public String getDuration() {
            return duration;
        }

        public double getInterest() {
            return interest;
        }

        public String getSettlementDate() {
            return settlementDate;
        }

        /**
         * The setters starting here cover most order, product and user fields. They skip
         * repayDate, paperStatus, paperStatusRemark and the getter-only fields above.
         */
        public void setSettlementDate(String settlementDate) {
            this.settlementDate = settlementDate;
        }

        public void setAccrual(double accrual) {
            this.accrual = accrual;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setHotStatus(String hotStatus) {
            this.hotStatus = hotStatus;
        }

        public void setInvestmentAmount(String investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public void setMoblieNum(String moblieNum) {
            this.moblieNum = moblieNum;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public void setPrincipalInterest(String principalInterest) {
            this.principalInterest = principalInterest;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setStateRemark(String stateRemark) {
            this.stateRemark = stateRemark;
        }

        public void setTransferredAmount(double transferredAmount) {
            this.transferredAmount = transferredAmount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getAccrual() {
            return accrual;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getHotStatus() {
            return hotStatus;
        }

        public String getInvestmentAmount() {
            return investmentAmount;
        }

        public String getMoblieNum() {
            return moblieNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getPrincipalInterest() {
            return principalInterest;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getStateRemark() {
            return stateRemark;
        }

        public double getTransferredAmount() {
            return transferredAmount;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * repayDate, paperStatus and paperStatusRemark can only be read; no setter exists for
         * them.
         */
        public String getRepayDate() {
            return repayDate;
        }

        public int getPaperStatus() {
            return paperStatus;
        }

        public String getPaperStatusRemark() {
            return paperStatusRemark;
        }

        public int getProductSource() {
            return productSource;
        }

        /**
         * Lets a caller overwrite the source flag, for example setting 1 on a record that was
         * filled with 0.
         */
        public void setProductSource(int productSource) {
            this.productSource = productSource;
        }
    }
}
