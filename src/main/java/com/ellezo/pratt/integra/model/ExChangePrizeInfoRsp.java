/*
 * Response with the details of one prize that can be exchanged for points. Its data holds the
 * prize value, unit, type, color, validity period, usage text, images and exchange state, plus the
 * point cost, the user's own points and phone top-up details. The sample above lists the fields
 * the server returned there. urlImg, imgDetail, phone, prizeType, phoneCharge and myIntegration
 * are not in it, so screens must handle them when they are absent. The class only reads values; it
 * has no setters.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class ExChangePrizeInfoRsp extends BaseRsp{


    /**
     * data : {"canExchange":"0","color":"红色","effectiveDay":"60","effectiveDayName":"有效期天数","exchangeStatus":0,"integration":15000,"prizeTypeName":"卡券","prizeUnit":"元","prizeValue":"5","useWayDes":"每天在sell品投资项目可用一张","useWayDesName":"使用说明"}
     */

    private ExChangePrizeInfoRspData data;

    public ExChangePrizeInfoRspData getData() {
        return data;
    }

    public static class ExChangePrizeInfoRspData  implements Serializable {

        /**
         * canExchange : 0
         * color : 红色
         * effectiveDay : 60
         * effectiveDayName : 有效期天数
         * exchangeStatus : 0
         * integration : 15000
         * prizeTypeName : 卡券
         * prizeUnit : 元
         * prizeValue : 5
         * useWayDes : 每天在sell品投资项目可用一张
         * useWayDesName : 使用说明
         */

        private String canExchange;
        /**
         * Besides canExchange, all fields but exchangeStatus, prizeType and phoneCharge are
         * strings, even numeric ones such as effectiveDay "60" and prizeValue "5".
         */
        private String color;
        private String effectiveDay;
        private String effectiveDayName;
        /**
         * Unlike canExchange, which is the string "0" in the sample, exchangeStatus is an int, so
         * the two must be compared differently.
         */
        private int exchangeStatus;
        /**
         * The point cost is kept as a String although the sample shows 15000 as a number, so
         * callers parse it before comparing it with myIntegration.
         */
        private String integration;
        private String prizeTypeName;
        private String prizeUnit;
        private String prizeValue;
        private String urlImg;
        private String useWayDes;
        private String useWayDesName;
        private String imgDetail;
        private String phone;
        /**
         * prizeType is the numeric code, while prizeTypeName is the matching display text, "卡券" in
         * the sample.
         */
        private int prizeType;
        /**
         * phoneCharge is the only boolean field, and its getter is isPhoneCharge rather than
         * getPhoneCharge.
         */
        private boolean phoneCharge;
        private String myIntegration;


        public boolean isPhoneCharge() {
            return phoneCharge;
        }

        public String getPhone() {
            return phone;
        }

        public String getMyIntegration() {
            return myIntegration;
        }

        public String getCanExchange() {
            return canExchange;
        }

        public String getColor() {
            return color;
        }

        public String getEffectiveDay() {
            return effectiveDay;
        }

        public String getEffectiveDayName() {
            return effectiveDayName;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public String getIntegration() {
            return integration;
        }

        public String getPrizeTypeName() {
            return prizeTypeName;
        }

        public String getPrizeUnit() {
            return prizeUnit;
        }

        public String getPrizeValue() {
            return prizeValue;
        }

        public String getUrlImg() {
            return urlImg;
        }

        public String getUseWayDes() {
            return useWayDes;
        }

        public String getUseWayDesName() {
            return useWayDesName;
        }

        public String getImgDetail() {
            return imgDetail;
        }

        public int getPrizeType() {
            return prizeType;
        }
    }
}
