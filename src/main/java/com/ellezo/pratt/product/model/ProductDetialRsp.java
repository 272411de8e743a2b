/*
 * Carries the product detail reply: a BaseRsp subclass with one data object that holds the
 * product's amounts, rates, dates, status flags and three nested lists of instruction files, asset
 * files and interest bands. No constructor or setter here assigns any field, so values arrive only
 * through reflection or Java deserialization. Any field left unfilled reads as null, 0 or 0.0.
 * Callers read everything through getters, starting with getData and then the nested accessors.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品详情
 */
public class ProductDetialRsp extends BaseRsp {

    /**
     * assetList : [{"createDate":"","fileId":0,"fileName":"","fileUrl":"","productId":"","type":0}]
     * instructionList : [{"createDate":"","fileId":0,"fileName":"","fileUrl":"","productId":"","type":0}]
     * allowBuy : 1
     * amount : 0
     * amountUse : 0
     * buyerCount : 0
     * collectionPeriod : 0
     * duration : 0
     * extraInterest : 0
     * fundUse : ""
     * hotStatus : 1
     * increaseAmount : 0
     * interest : ""
     * interestList : [{"beginAmount":"","createDate":"","endAmount":"","interestId":"","investInterest":"","productId":""}]
     * investInterest : 0
     * investInterestMax : 0
     * maxOrderCount : 0
     * minInvestAmount : 0
     * orderAmount : 0
     * orderCount : 0
     * productCode : ""
     * productId : ""
     * productName : ""
     * progress : 0
     * remainCount : 0
     * repayType : 1
     * repaymentSource : ""
     * riskLevel : 0
     * riskLevelName : ""
     * subscriptionBegin : 0
     * subscriptionEnd : 0
     * transferDescription : ""
     * trustMeasure : ""
     * valueDate : 0
     */

    private ProductDetialRspData data;

    /**
     * Returns null when the reply carried no data object, so every read of a detail field must
     * guard this call first.
     */
    public ProductDetialRspData getData() {
        return data;
    }

    /**
     * Static nested, so it can be created and serialized without a ProductDetialRsp. Java
     * serialization of it also writes its three ArrayLists, which works only because
     * InstructionList, AssetList and InterestList each implement Serializable too.
     */
    public static class ProductDetialRspData implements Serializable {
        private int allowBuy;
        private ArrayList<InstructionList> instructionList;
        private String assetValue;//资产价值
        private String interestDes;//增信方描述
        /**
         * Amounts such as this one, surplusAmountReal, amountUse, increaseAmount, minInvestAmount
         * and orderAmount are kept as text exactly as received. Any sum or comparison needs
         * parsing first, and parsing fails on null or non-numeric text.
         */
        private String amount;//认购除去销售与剩余后的认购金额
        private String surplusAmountReal;//可转让金额
        private String amountUse;//项目金额（总金额）
        private int buyerCount;//认购人数--本产品历史认购总人数
        private int collectionPeriod;//实际募集期限
        private int duration;//持有期限
        /**
         * Rates are doubles, so sums drift in binary floating point: 0.1 + 0.2 gives
         * 0.30000000000000004. Format them before showing them.
         */
        private double extraInterest;//加息收益
        private String fundUse;//资金用途
        private int hotStatus;//热销状态描述--目前淘金热，站队认筹热销等状态
        private String increaseAmount;//递增金额
        private String interest;//预期年华收益率（可不展示）
        private String interestStartDate;//收益起算日
        private String interestEndDate;//收益结束日
        private double investInterest;//年化收益率
        private int maxOrderCount;//单帐户最大投资次数
        private String minInvestAmount;//最小投资额
        private String orderAmount;
        private int orderCount;//成交笔数
        private String productCode;//标准编号
        private String productId;////标准id
        private String productName;//标准名称
        private int productType;
        private String progress;//募集进度--暂用金额和总金额的百分比代替
        private int remainCount;//剩餘次数
        private int repayType;//回款类型--按日、按月，按季
        private String repaymentSource;//还款来源
        private String subscriptionBegin;//认购开始日期
        private String subscriptionEnd;//认购结束日期
        private String transferDescription;//转让描述
        private String trustMeasure;//信任措施
        private String valueDate;//起息日期
        /**
         * Stored as received; nothing here computes it from investInterest and extraInterest, so
         * the three values are only as consistent as the reply that filled them.
         */
        private double investInterestMax;//展示利率加息利率加起来；
        /**
         * Each band pairs a beginAmount to endAmount range with its own investInterest; no method
         * here selects a band for a given amount.
         */
        private ArrayList<InterestList> interestList;
        private String contractId;//合同id
        private String underpayBegin;//已认购金额
        private String underpayEnd;
        private int limitAllow;//是否限时 - 1 0
        private String forbiddenTip;//演示禁购单页面提示
        private String surplusAmount;//剩余金额--界面显示剩餘额度（万元 || ￥）
        private String surplusQty;//剩余比例--轧差等为负值，已投满显示剩餘比例(剩餘份数/总份数);（%）
        private String riskLevelName;//风险等级名称
        /**
         * riskLevel and riskLevelName are separate fields with no mapping between them here, so a
         * level of 2 is shown with whatever name the reply sent beside it.
         */
        private int riskLevel;//风险等级 - 1低 ，2中，3高

        private String remindMsg;//提示语
        private String subscriptionTips;//认购金额备注

        /**
         * Returns the held list itself, not a copy, so changes a caller makes are seen by every
         * other holder of this object. Returns null if no asset list was filled in.
         */
        public ArrayList<AssetList> getAssetList() {
            return assetList;
        }

        public String getAmount() {
            return amount;
        }

        public String getSurplusAmountReal() {
            return surplusAmountReal;
        }

        public int getCollectionPeriod() {
            return collectionPeriod;
        }

        /**
         * An int that reads 0 when absent, which cannot be told apart from a real zero;
         * collectionPeriod behaves the same way.
         */
        public int getDuration() {
            return duration;
        }

        public double getExtraInterest() {
            return extraInterest;
        }

        public String getFundUse() {
            return fundUse;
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

        public String getProductName() {
            return productName;
        }



        public String getProgress() {
            return progress;
        }

        public int getRemainCount() {
            return remainCount;
        }



        public int getRepayType() {
            return repayType;
        }

        public String getRepaymentSource() {
            return repaymentSource;
        }

        public String getAmountUse() {
            return amountUse;
        }

        public String getSubscriptionBegin() {
            return subscriptionBegin;
        }

        public String getSubscriptionEnd() {
            return subscriptionEnd;
        }


        public String getTransferDescription() {
            return transferDescription;
        }

        public String getTrustMeasure() {
            return trustMeasure;
        }



        public int getBuyerCount() {
            return buyerCount;
        }

        public String getValueDate() {
            return valueDate;
        }

        public double getInvestInterestMax() {
            return investInterestMax;
        }

        public ArrayList<InterestList> getInterestList() {
            return interestList;
        }

        public String getContractId() {
            return contractId;
        }

        public String getInterestStartDate() {
            return interestStartDate;
        }


        public String getUnderpayBegin() {
            return underpayBegin;
        }


        public String getUnderpayEnd() {
            return underpayEnd;
        }


        public String getInterestEndDate() {
            return interestEndDate;
        }

        public String getAssetValue() {
            return assetValue;
        }

        public String getInterestDes() {
            return interestDes;
        }

        public String getSurplusAmount() {
            return surplusAmount;
        }

        public String getSurplusQty() {
            return surplusQty;
        }


        public String getForbiddenTip() {
            return forbiddenTip;
        }

        /**
         * Returned as received with no check; 0 when the field was absent.
         */
        public int getAllowBuy() {
            return allowBuy;
        }


        public String getRiskLevelName() {
            return riskLevelName;
        }

        /**
         * Reads 0 when the reply omitted it, which lies outside the 1 to 3 range noted on the
         * field, so display code needs a fallback for it.
         */
        public int getRiskLevel() {
            return riskLevel;
        }

        public String getSubscriptionTips() {
            return subscriptionTips;
        }

        public String getRemindMsg() {
            return remindMsg;
        }

        /**
         * Reads 0 if the reply omitted the field, which looks the same as an explicit 0 under the
         * 1/0 convention noted on the field.
         */
        public int getLimitAllow() {
            return limitAllow;
        }

        /**
         * Declared after the getters; Java field order has no effect on access, so getAssetList
         * above reads this field.
         */
        private ArrayList<AssetList> assetList;

        /**
         * Like getAssetList, this returns the live list or null.
         */
        public ArrayList<InstructionList> getInstructionList() {
            return instructionList;
        }

        public int getProductType() {
            return productType;
        }
    }

    /**
     * Has the same six fields as AssetList but is a distinct type. An ArrayList<InstructionList>
     * therefore cannot be passed where an ArrayList<AssetList> is expected, and the two shapes can
     * change independently.
     */
    public static class InstructionList implements  Serializable {
        /**
         * createDate :
         * fileId : 0
         * fileName :
         * fileUrl :
         * productId :
         * type : 0
         */

        private String createDate;
        private int fileId;
        private String fileName;
        private String fileUrl;
        private String productId;
        private int type;

        public String getCreateDate() {
            return createDate;
        }

        public int getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getProductId() {
            return productId;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One file entry of the asset list, read-only like InstructionList, with fileId and type
     * reading 0 when absent.
     */
    public static class AssetList  implements  Serializable{
        /**
         * createDate :
         * fileId : 0
         * fileName :
         * fileUrl :
         * productId :
         * type : 0
         */

        private String createDate;
        private int fileId;
        private String fileName;
        private String fileUrl;
        private String productId;
        private int type;

        public String getCreateDate() {
            return createDate;
        }

        public int getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getProductId() {
            return productId;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One interest band. beginAmount and endAmount are doubles here, while the amounts elsewhere
     * in the reply are Strings, so comparing an entered amount with a band needs parsing into one
     * type first. Nothing here checks that beginAmount is not above endAmount or that bands do not
     * overlap.
     */
    public static class InterestList  implements  Serializable{
        /**
         * beginAmount :
         * createDate :
         * endAmount :
         * interestId :
         * investInterest :
         * productId :
         */

        private double beginAmount;
        private String createDate;
        private double endAmount;
        private String interestId;
        private double investInterest;
        private String productId;

        public double getBeginAmount() {
            return beginAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public double getEndAmount() {
            return endAmount;
        }

        public String getInterestId() {
            return interestId;
        }

        public double getInvestInterest() {
            return investInterest;
        }

        public String getProductId() {
            return productId;
        }
    }
}
