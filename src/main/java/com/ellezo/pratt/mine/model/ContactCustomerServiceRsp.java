/*
 * Response with a title, description, logo image URL and invitation URL in one data object on top
 * of BaseRsp. RecommendFriendModel.getMyFinancialPlanner is the request here that returns it.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 联系客服返回
 */
public class ContactCustomerServiceRsp extends BaseRsp {

    /**
     * Null unless response parsing fills it.
     */
    private ContactCustomerServiceRspData data;

    public ContactCustomerServiceRspData getData() {
        return data;
    }

    public static class ContactCustomerServiceRspData implements Serializable{
        private String description;
        private String invitationUrl;
        private String logoImageUrl;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public String getLogoImageUrl() {
            return logoImageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
