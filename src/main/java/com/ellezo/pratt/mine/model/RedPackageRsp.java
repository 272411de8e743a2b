/*
 * Response holding a list of records described only by strings. Each has an activity name, an
 * amount with its label and remark, a card type and id, several dates, a remark, an image URL, a
 * colour name and an embedded JSON string. Only useDate has a setter.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人里面部分数据实体
 */
public class RedPackageRsp extends BaseRsp {
    /**
     * The field is named data but is read through getRecordList; this class has no getData.
     */
    private ArrayList<RecordList> data;

    public ArrayList<RecordList> getRecordList() {
        return data;
    }

    public static class RecordList implements Serializable {
        private String activityName;
        private String amount;
        private String amountName;
        private String amountRemark;
        private String cardType;
        /**
         * jsonString is kept as raw text, so any structure inside it must be parsed by whoever
         * reads it.
         */
        private String jsonString;
        private String overDay;
        private String sendDate;
        private String willSendDate;
        private String remark;
        private String workDate;
        private String imgUrl;
        private String colorName;
        private String cardId;
        private String useDate;


        /**
         * Lets a caller replace the parsed useDate on a record already held.
         */
        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }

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

    }
}
