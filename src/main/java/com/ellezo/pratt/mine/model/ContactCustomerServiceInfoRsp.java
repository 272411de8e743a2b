/*
 * Response returned by getFpInfoByUser. It holds the BaseRsp fields plus one data object with the
 * planner's name, mobile number, picture, telephone number and a show flag.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 联系客服信息返回
 */
public class ContactCustomerServiceInfoRsp extends BaseRsp {

    /**
     * Nothing in this class sets data, so getData returns null unless response parsing fills it
     * in.
     */
    private ContactCustomerServiceInfoRspData data;

    public ContactCustomerServiceInfoRspData getData() {
        return data;
    }



    public static class ContactCustomerServiceInfoRspData implements Serializable{
        private String fpMoblieNum;
        private String fpName;
        private String picture;
        /**
         * show is the only boolean here, and it is read through isShow rather than a get-style
         * getter.
         */
        private boolean show;
        private String telPhone;

        public String getFpMoblieNum() {
            return fpMoblieNum;
        }

        public String getFpName() {
            return fpName;
        }

        public String getPicture() {
            return picture;
        }



        public String getTelPhone() {
            return telPhone;
        }

        public boolean isShow() {
            return show;
        }
    }
}
