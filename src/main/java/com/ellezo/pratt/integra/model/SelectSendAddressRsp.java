/*
 * Maps an address list response. Unlike the paged responses, data here is a plain list of address
 * entries. Each entry holds an id, name, detail, area, mobile, postal code, status, user id and
 * two date fields, all as strings.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectSendAddressRsp extends BaseRsp{

    /**
     * The reply is read as one list with no page counters around it.
     */
    private ArrayList<SelectSendAddressRspData> data;

    /**
     * Returns the list itself, not a copy, and it may be null.
     */
    public ArrayList<SelectSendAddressRspData> getData() {
        return data;
    }

    public static class SelectSendAddressRspData implements Serializable {

        private String adressId;
        private String adressName;
        private String createDate;
        /**
         * The status is a string, so any check against it is a string comparison.
         */
        private String adressStatus;
        private String adressDetail;
        private String adressArea;
        private String adressMobile;
        private String lastModifyDate;
        private String userId;
        private String adressPost;

        public String getAdressArea() {
            return adressArea;
        }

        public String getAdressDetail() {
            return adressDetail;
        }

        public String getAdressId() {
            return adressId;
        }

        public String getAdressMobile() {
            return adressMobile;
        }

        public String getAdressName() {
            return adressName;
        }

        public String getAdressPost() {
            return adressPost;
        }

        public String getAdressStatus() {
            return adressStatus;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLastModifyDate() {
            return lastModifyDate;
        }

        public String getUserId() {
            return userId;
        }
    }
}
