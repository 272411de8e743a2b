/*
 * Response carrying a user's organisation details. Its data object holds an int organ value plus
 * user name, social credit code, legal representative and a risk URL. These are exposed only
 * through getters with no setters, so their values come from the parsed response.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class UserOrganInfoRsp extends BaseRsp{

    private UserOrganInfoRspData data;

    public UserOrganInfoRspData getData() {
        return data;
    }


    public static class UserOrganInfoRspData implements Serializable{

        /**
         * Returned unchanged by getOrgan; this code gives no meaning to particular values.
         */
        private int organ;

        private String userName;
        private String socialcreditCode;
        private String ligalRepresentative;
        private String riskUrl;

        public int getOrgan() {
            return organ;
        }

        public String getUserName() {
            return userName;
        }

        public String getSocialcreditCode() {
            return socialcreditCode;
        }

        public String getLigalRepresentative() {
            return ligalRepresentative;
        }

        public String getRiskUrl() {
            return riskUrl;
        }
    }
}
