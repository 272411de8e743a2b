/*
 * Carries one page of the product list: a BaseRsp subclass whose data object holds paging counters
 * and a list of RecordList rows, one per product. Rows mostly expose getters, but ten fields also
 * have setters (id, name, status, progress, dates, term, repay type, remaining count). Code
 * holding a row can therefore overwrite them after the reply is read, and later reads see the
 * changed values. Unfilled fields read as null, 0 or 0.0.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目列表
 */
public class ProductListRsp extends BaseRsp {

    /**
     * data : {"pageNum":1,"pageSize":10,"recordList":[{"amount":0,"approvalDate":0,"buyerCount":0,"collectionPeriod":0,"createDate":0,"duration":0,"extraInterest":0,"hotStatus":1,"increaseAmount":0,"interest":0,"investInterest":0,"maxOrderCount":0,"minInvestAmount":0,"orderAmount":0,"orderCount":0,"productCode":"","productId":"","productName":"","productStatus":1,"progress":0,"publishDate":0,"remainCount":0,"repayType":1,"subscriptionBegin":0,"subscriptionEnd":0}],"totalCount":1,"totalPage":1}
     */

    private ProductListRspData data;

    /**
     * Null when the reply held no data, in which case there is no page and no record list to read.
     */
    public ProductListRspData getData() {
        return data;
    }

    /**
     * Paging counters are stored as received. totalPage is not derived here from totalCount and
     * pageSize, so with 23 records at 10 per page it reads 3 only if the reply says 3.
     */
    public static class ProductListRspData implements Serializable{
        /**
         * pageNum : 1
         * pageSize : 10
         * recordList : [{"amount":0,"approvalDate":0,"buyerCount":0,"collectionPeriod":0,"createDate":0,"duration":0,"extraInterest":0,"hotStatus":1,"increaseAmount":0,"interest":0,"investInterest":0,"maxOrderCount":0,"minInvestAmount":0,"orderAmount":0,"orderCount":0,"productCode":"","productId":"","productName":"","productStatus":1,"progress":0,"publishDate":0,"remainCount":0,"repayType":1,"subscriptionBegin":0,"subscriptionEnd":0}]
         * totalCount : 1
         * totalPage : 1
         */

        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null when absent, which callers must tell apart from an empty list before iterating.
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
     * Shares its simple name with RepayCalendarDetailRsp.RecordList in the same package, so code
     * using both must qualify them with the outer class name. It is static and holds only Strings
     * and primitives, so a row can be serialized on its own.
     */
    public static class RecordList implements Serializable{
        /**
         * amount : 0
         * approvalDate : 0
         * buyerCount : 0-累计认购人数
         * collectionPeriod : 0
         * createDate : 0
         * duration : 0
         * extraInterest : 0
         * hotStatus : 1
         * increaseAmount : 0
         * interest : 0
         * investInterest : 0
         * maxOrderCount : 0
         * minInvestAmount : 0
         * orderAmount : 0
         * progress": 0, //认购进度 %
         * orderCount : 0
         * productCode : 0
         * productId :
         * productName :
         * productStatus : 1
         * progress : 0
         * publishDate : 0
         * remainCount : 0
         * repayType : 1
         * subscriptionBegin : 0
         * subscriptionEnd : 0
         */

        private String amount;
        /**
         * buyerCount, orderCount and the other int counters read 0 when absent, which cannot be
         * told apart from a real zero.
         */
        private int buyerCount;
        private String interest;
        private int repayType;
        private String repayTypeName;
        private String subscriptionEnd;
        private String subscriptionBegin;
        private String publishDate;
        private String productName;
        private String createDate;
        private int collectionPeriod;
        /**
         * Reads 0 when the reply omitted it, a value outside the listed statuses, so code
         * branching on status needs a default case.
         */
        private int productStatus;//产品认购状态--产品状态 1待发布 3已发布 4已驳回 5已下展
        private int duration;//所选投资期限
        private String increaseAmount;
        private String approvalDate;
        private int maxOrderCount;
        private String minInvestAmount;
        private String orderAmount;
        private String valueDate;//起息日
        private int orderCount;
        private String productCode;
        private String productId;
        private String progress;//进度
        private int remainCount;
        /**
         * Rates are doubles while amounts are Strings, so combining a rate with an amount needs
         * the amount parsed first.
         */
        private double investInterest;
        private double investInterestMax;//展示利率加息利率加起来；
        private double extraInterest;//加息收益
        private int hotStatus;//热销状态描述--目前淘金热，站队认筹热销等状态
        private String underpayDesc;//剩余额度 认购完展示 完成 剩余额度 >0 展示时 展示原剩余额度和份额

        private String surplusAmount;//剩余金额
        private String surplusQty;//剩余份额

        /**
         * Dates in this row, such as valueDate, publishDate and approvalDate, are text as
         * received; sorting or comparing them needs parsing.
         */
        public String getValueDate() {
            return valueDate;
        }

        public String getRepayTypeName() {
            return repayTypeName;
        }

        public String getUnderpayDesc() {
            return underpayDesc;
        }

        public String getAmount() {
            return amount;
        }

        public String getApprovalDate() {
            return approvalDate;
        }

        public int getCollectionPeriod() {
            return collectionPeriod;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Changes apply in place to this row, so any list holding the same object sees the new
         * value without the reply being read again.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public double getExtraInterest() {
            return extraInterest;
        }

        public int getHotStatus() {
            return hotStatus;
        }

        public String getIncreaseAmount() {
            return increaseAmount;
        }

        public String getInterest() {
            return interest;
        }

        public double getInvestInterest() {
            return investInterest;
        }

        public int getMaxOrderCount() {
            return maxOrderCount;
        }

        public String getMinInvestAmount() {
            return minInvestAmount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductId() {
            return productId;
        }

        /**
         * Replacing the id changes the product that anything later reading getProductId will refer
         * to.
         */
        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductStatus() {
            return productStatus;
        }

        /**
         * Stores any int with no check against the listed status codes.
         */
        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public String getProgress() {
            return progress;
        }

        /**
         * Progress is text, so the setter keeps whatever form it is given and nothing here parses
         * or limits it.
         */
        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getPublishDate() {
            return publishDate;
        }

        /**
         * The date setters store unchecked text; a malformed value surfaces only where it is later
         * parsed.
         */
        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public int getRemainCount() {
            return remainCount;
        }

        /**
         * Accepts any int, negatives included; nothing here keeps it within maxOrderCount.
         */
        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getRepayType() {
            return repayType;
        }

        /**
         * Stores the int only; repayTypeName is not updated with it, so the two can disagree after
         * this call.
         */
        public void setRepayType(int repayType) {
            this.repayType = repayType;
        }

        public String getSubscriptionBegin() {
            return subscriptionBegin;
        }

        public void setSubscriptionBegin(String subscriptionBegin) {
            this.subscriptionBegin = subscriptionBegin;
        }

        public String getSubscriptionEnd() {
            return subscriptionEnd;
        }

        public void setSubscriptionEnd(String subscriptionEnd) {
            this.subscriptionEnd = subscriptionEnd;
        }

        public int getBuyerCount() {
            return buyerCount;
        }

        /**
         * Stored as received, not computed here from investInterest and extraInterest.
         */
        public double getInvestInterestMax() {
            return investInterestMax;
        }

        /**
         * surplusAmount and surplusQty are text as received, so their units and signs come from
         * the reply.
         */
        public String getSurplusAmount() {
            return surplusAmount;
        }

        public String getSurplusQty() {
            return surplusQty;
        }
    }
}
