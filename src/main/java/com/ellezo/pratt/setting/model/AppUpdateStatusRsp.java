/*
 * Response model for an app update status query: the BaseRsp envelope wraps a serializable payload
 * holding per-platform download links, the upgrade dialog text, and the names and links of the
 * investor rights summary and the registration agreement. No setters are declared, so callers can
 * only read these values through the getters.
 */
package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 功能：app跟新状态
 */
public class AppUpdateStatusRsp extends BaseRsp {

    /**
     * Stays null until something fills it, and getData returns it unchecked, so callers should
     * test for null before reading the payload.
     */
    private AppUpdateStatusRspData data;

    public AppUpdateStatusRspData getData() {
        return data;
    }

    /**
     * Static nested, so instances need no enclosing AppUpdateStatusRsp, and Serializable so the
     * payload can be written with Java serialization.
     */
    public static  class AppUpdateStatusRspData implements Serializable{
        private String androidAppUrl;//安卓app下载地址
        private String buttonText;//升级按钮文案(非强制升级时使用)
        private String content;//升级内容
        private String enableUpdateTips;//升级内容(非强制升级时使用)
        private String iosAppUrl;//ios app下载地址
        private String title;//升级标题（非强制升级时使用）
        private String investorLetterName;//投资者权益摘要
        private String investorLetterUrl;//投资者权益摘要地址
        private String registerAgreementName;//注册协议
        private String registerAgreementUrl;//注册协议地址

        public String getAndroidAppUrl() {
            return androidAppUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getContent() {
            return content;
        }

        public String getEnableUpdateTips() {
            return enableUpdateTips;
        }

        public String getIosAppUrl() {
            return iosAppUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getInvestorLetterName() {
            return investorLetterName;
        }

        public String getInvestorLetterUrl() {
            return investorLetterUrl;
        }

        public String getRegisterAgreementName() {
            return registerAgreementName;
        }

        public String getRegisterAgreementUrl() {
            return registerAgreementUrl;
        }
    }

}
