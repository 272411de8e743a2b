/*
 * Response for the card package list. Its data carries the page number, page size, total record
 * count, total page count and the records of the current page. Each RecordList entry is one card,
 * with its display texts, its dates and two int flags. Most fields can only be read. useDate,
 * iconType and isGoneIcon also have setters, so callers can change them after parsing. The class
 * is Serializable, so a parsed card can be passed on as a whole.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的卡券包回应数据
 */

public class CardVoucherPackageRsp extends BaseRsp {

    /**
     * pageNum : 1
     * pageSize : 15
     * totalCount : 0
     * totalPage : 1
     */

    private CardVoucherPackageRspData data;

    public CardVoucherPackageRspData getData() {
        return data;
    }

    /**
     * The sample above, with pageNum 1, pageSize 15, totalCount 0 and totalPage 1, shows that an
     * empty result still reports one page, so test totalCount or the list, not totalPage, for
     * emptiness.
     */
    public static class CardVoucherPackageRspData implements Serializable {
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Holds the records of the current page only. Callers append them across pages if they
         * need the full list.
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
     * RecordList is nested directly in the response, beside the data class rather than inside it,
     * so it is named CardVoucherPackageRsp.RecordList.
     */
    public static class RecordList implements Serializable {
        /**
         * activityName : 新手体验加息券
         * amount : 2%
         * amountName : 加息券
         * amountRemark : Sell品类借款可用
         * cardType : 3
         * colorName : 蓝色
         * remark : 用户每天在Sell品类可用其中一张，优先在产品期限与卡券适用期限相同的产品上使用。如遇产品期限大于卡券所适用的期限，卡券年化加息利率按照天数自动折算。若该卡券已过期，则无法投资。用户可于开展的当天和三天后在Sell品类使用各一张卡券。
         * useDate :
         */

        private String activityName;
        /**
         * Every value here is text: amount arrives with its unit, as "2%" in the sample, so it
         * must be parsed before any arithmetic.
         */
        private String amount;
        private String amountName;
        private String amountRemark;
        private String cardId;
        private String cardType;
        private String colorName;
        private String remark;
        /**
         * The sample shows useDate empty, which can mean the card has not been used yet;
         * setUseDate lets callers change it.
         */
        private String useDate;
        private String workDate;
        private String imgUrl;
        private String sendDate;
        private String willSendDate;
        private String jsonString;
        private String integration;
        private String overDay;
        /**
         * The two int flags and useDate are the only fields with setters, so they are the only
         * ones a caller can change after parsing.
         */
        private int isGoneIcon;
        private int iconType;

        public String getActivityName() {
            return activityName;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmountName() {
            return amountName;
        }

        public String getAmountRemark() {
            return amountRemark;
        }

        public String getCardType() {
            return cardType;
        }

        public String getJsonString() {
            return jsonString;
        }

        public String getOverDay() {
            return overDay;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getWillSendDate() {
            return willSendDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getWorkDate() {
            return workDate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColorName() {
            return colorName;
        }

        public String getCardId() {
            return cardId;
        }

        public String getUseDate() {
            return useDate;
        }

        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }
        public int getIsGoneIcon() {
            return isGoneIcon;
        }

        public void setIsGoneIcon(int isGoneIcon) {
            this.isGoneIcon = isGoneIcon;
        }

        public String getIntegration() {
            return integration;
        }
    }
}
