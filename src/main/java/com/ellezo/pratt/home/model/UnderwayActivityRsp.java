/*
 * Response model for the ongoing-activity call, holding one data object with the activity ID and
 * URL, the disclaimer text and its switch, and the settings of another popup.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class UnderwayActivityRsp extends BaseRsp {

    private UnderwayActivityRspData data;

    public UnderwayActivityRspData getData() {
        return data;
    }

    public static class UnderwayActivityRspData implements Serializable{
        /**
         * activityId : 活动ID
         * activityUrl : 活动URL
         * disclaimerContent : 免责文案
         * disclaimerStatus : 是否开启免责  1：开启 2：关闭
         * otherPopupStatus : 其他弹窗状态 1：开启 2：关闭
         * otherPopupUrl : 弹窗标识
         */

        private String activityId;
        private String activityUrl;
        private String disclaimerContent;
        /**
         * Per the field notes above, 1 turns the disclaimer on and 2 turns it off, so compare
         * against these codes rather than treating the value as a boolean.
         */
        private int disclaimerStatus;
        /**
         * Uses the same 1 on, 2 off encoding for the other popup, which is identified by
         * otherPopupUrl.
         */
        private int otherPopupStatus;
        private String otherPopupUrl;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getDisclaimerContent() {
            return disclaimerContent;
        }

        public int getDisclaimerStatus() {
            return disclaimerStatus;
        }

        public int getOtherPopupStatus() {
            return otherPopupStatus;
        }

        public String getOtherPopupUrl() {
            return otherPopupUrl;
        }
    }
}
