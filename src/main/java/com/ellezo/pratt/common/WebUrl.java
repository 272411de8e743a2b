/*
 * Builds the addresses of the app's web pages by appending fixed relative paths to the base from
 * Api.getBaseUrl. No separator is added, so the base must end with a slash for the paths to join
 * correctly. Nothing is cached: each getter reads the base afresh, so a result reflects whatever
 * Api returns at call time.
 */
package com.ellezo.pratt.common;

import com.ellezo.pratt.api.Api;

public class WebUrl {
    public static String getWebUrl() {
        return Api.getBaseUrl();
    }

    public static String getPrivacyPolicys() {
        return getWebUrl() + "h5/privacyPolicys.html";
    }

    public static String getRemendFriendUrl() {
        return getWebUrl() + "h5/inviteInfo/index.html";
    }

    public static String getUseDesUrl() {
        return getWebUrl() + "h5/intRule.html";
    }

    public static String getHelpCenterUrl() {
        return getWebUrl() + "h5/help/index.html";
    }

    public static String getProductDetailUrl() {
        return getWebUrl() + "h5/productDetail.html";
    }

    public static String getAgreeDetail() {
        return getWebUrl() + "h5/agreeDetail-Exchange.html";
    }

    public static String getUserRule() {
        return getWebUrl() + "h5/user-rule.html";
    }

    public static String getMsgDesUrl() {
        return getWebUrl() + "h5/rules/notMessage.html";
    }

    public static String getUseRedPacketDesUrl() {
        return getWebUrl() + "h5/saydetail.html";
    }

    public static String getMyRecommendUrl() {
        return getWebUrl() + "h5/inviteInfo/detail.html";
    }

    public static String getMianZedUrl() {
        return getWebUrl() + "h5/rules/safety.html";
    }

    public static String getFeedBackUrl() {
        return getWebUrl() + "h5/feedBackApp/index.html";
    }

    /**
     * Yields the same address as getMsgDesUrl.
     */
    public static String getNoSmsCode(){
        return getWebUrl()+"h5/rules/notMessage.html";
    }

}
