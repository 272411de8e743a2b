/*
 * Response model for a home-page novice product section. Unlike HomeNoviceProductRsp, it wraps the
 * products in a single data object that carries a title and content text beside the product list.
 * Prodcuts holds the same field names and types as HomeNoviceProductRspData, so its getters behave
 * the same way. As there, no setters exist, fields stay null or zero until filled reflectively,
 * and most numbers and dates are text for callers to parse.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

//首页新手标
public class HomeNoviceProductRsp1 extends BaseRsp {

    /**
     * A single object, not a list: it is null when absent, and callers reach the products only
     * through getData().getProdcuts(), checking each step for null.
     */
    private HomeNoviceProductRsp1Data data;

    public HomeNoviceProductRsp1Data getData() {
        return data;
    }

    /**
     * Static and Serializable, so title, content and the product list can be serialized together
     * without the enclosing response, since Prodcuts and ArrayList are Serializable too.
     */
    public static class HomeNoviceProductRsp1Data implements Serializable {
        private String content;
        private String title;


        /**
         * The element type is the sibling class Prodcuts, declared directly in
         * HomeNoviceProductRsp1 rather than inside this class, so other code refers to it as
         * HomeNoviceProductRsp1.Prodcuts.
         */
        private ArrayList<Prodcuts> prodcuts;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the list field itself, so edits by a caller change what later readers of this
         * object see.
         */
        public ArrayList<Prodcuts> getProdcuts() {
            return prodcuts;
        }
    }


    /**
     * Static, so products carry no link to the enclosing response.
     */
    public static class Prodcuts implements Serializable {


        /**
         * productId : MPX170926152343453971
         * productCode : P2171119D57F3D06
         * productName : 10884
         * progress : 80.0
         * createDate : 1511075023000
         * orderCount : 8
         * delister : 0
         * hotStatus : 0
         * novice : 1
         * publisher :
         * receiverName :
         * receiverBankName : 中国工商银行
         * receiverBankNo :
         * productStatus : 50
         * duration : 100.0
         * interest : 10.2
         * financial : bullet
         * minInvestAmount : 1000.0
         * lendingStatus : 0
         * amount : 1000000.0
         * surplusAmount : 200000.0
         * deliverAmount : 800000.0
         * orderAmount : 0.0
         * buyerCount : 440
         * interestStartDate :
         * repayType : 1
         * receiptDate : 1511075023000
         * recommendDescrpition : 发生
         * publishDate : 1507332889000
         * overDate : 0
         * remainCount : 1
         * sortIndex : 0
         * approvalDate : 1507056005000
         * contractId : WaNYhsDg16
         * increaseAmount : 0.0
         * subscriptionBegin : 1507332889000
         * subscriptionEnd : 1507419289000
         * orderSchedule : preorder
         * investInterest : 10.2
         * orderUpDate : 1507332889000
         * underpayBegin : 1507332889000
         * underpayDesc : 叙述
         * surplusQty : 200.0
         * investInterestMax : 10.4
         * extraInterest : 0.2
         * maxOrderCount : 500000.0
         */

        private String productId;
        private String productCode;
        private String productName;
        /**
         * Text such as "80.0": Double.parseDouble reads it, Integer.parseInt throws on it, and a
         * missing key gives null.
         */
        private String progress;
        /**
         * Sample dates are 13-digit numbers kept as text, so callers convert them with
         * Long.parseLong.
         */
        private String createDate;
        private String orderCount;
        private String delister;
        /**
         * int fields such as this one, productStatus and repayType default to 0 when their key is
         * absent, so 0 can also mean the key was not sent.
         */
        private int hotStatus;
        /**
         * novice and delister stay Strings, so a check for the sample's "1" uses equals.
         */
        private String novice;
        private String publisher;
        private String receiverName;
        private String receiverBankName;
        private String receiverBankNo;
        private int productStatus;
        private String duration;
        private String interest;
        private String financial;
        private String minInvestAmount;
        private String lendingStatus;
        /**
         * The sample is self-consistent: 800000.0 delivered plus 200000.0 surplus gives the
         * 1000000.0 amount, and 800000 / 1000000 gives progress 80.0; this class enforces none of
         * it.
         */
        private String amount;
        private String surplusAmount;
        private String deliverAmount;
        private String orderAmount;
        private String buyerCount;
        private String interestStartDate;
        private int repayType;
        private String recommendDescrpition;
        private String publishDate;
        private String remainCount;
        private String sortIndex;
        private String approvalDate;
        private String contractId;
        private String increaseAmount;
        /**
         * In the sample subscriptionEnd exceeds subscriptionBegin by 86400000; both are text, and
         * nothing here checks their order.
         */
        private String subscriptionBegin;
        private String subscriptionEnd;
        private String orderSchedule;
        private String underpayBegin;
        private String underpayDesc;
        /**
         * 200.0 in the sample equals surplusAmount 200000.0 over minInvestAmount 1000.0; it is
         * kept as text and not computed here.
         */
        private String surplusQty;
        /**
         * Rates here are doubles, unlike the text interest field; the sample's 10.4 maximum is the
         * 10.2 base plus the 0.2 extra, and absent keys leave 0.0.
         */
        private double investInterestMax;
        private double extraInterest;
        private double investInterest;
        private String maxOrderCount;

        public String getAmount() {
            return amount;
        }

        public String getApprovalDate() {
            return approvalDate;
        }

        public String getBuyerCount() {
            return buyerCount;
        }

        public String getContractId() {
            return contractId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDelister() {
            return delister;
        }

        public String getDeliverAmount() {
            return deliverAmount;
        }

        public String getDuration() {
            return duration;
        }

        public double getExtraInterest() {
            return extraInterest;
        }

        public String getFinancial() {
            return financial;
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

        public String getInterestStartDate() {
            return interestStartDate;
        }

        public double getInvestInterest() {
            return investInterest;
        }

        public double getInvestInterestMax() {
            return investInterestMax;
        }

        public String getLendingStatus() {
            return lendingStatus;
        }

        public String getMaxOrderCount() {
            return maxOrderCount;
        }

        public String getMinInvestAmount() {
            return minInvestAmount;
        }

        public String getNovice() {
            return novice;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderCount() {
            return orderCount;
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

        public int getProductStatus() {
            return productStatus;
        }

        public String getProgress() {
            return progress;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getReceiverBankName() {
            return receiverBankName;
        }

        public String getReceiverBankNo() {
            return receiverBankNo;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getRecommendDescrpition() {
            return recommendDescrpition;
        }

        public String getRemainCount() {
            return remainCount;
        }

        public int getRepayType() {
            return repayType;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public String getSubscriptionBegin() {
            return subscriptionBegin;
        }

        public String getSubscriptionEnd() {
            return subscriptionEnd;
        }

        public String getOrderSchedule() {
            return orderSchedule;
        }

        public String getSurplusAmount() {
            return surplusAmount;
        }

        public String getSurplusQty() {
            return surplusQty;
        }

        public String getUnderpayDesc() {
            return underpayDesc;
        }

        public String getUnderpayBegin() {
            return underpayBegin;
        }
    }
}
