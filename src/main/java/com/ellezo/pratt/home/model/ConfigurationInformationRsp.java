/*
 * A response wrapper extending BaseRsp whose data carries one configuration entry: its key, its
 * id, a main value and a backup value, all strings with getters only.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * Description: 首页配置信息
 */
public class ConfigurationInformationRsp extends BaseRsp {
    private ConfigurationInformationRspData data;

    public ConfigurationInformationRspData getData() {
        return data;
    }

    /**
     * 内部类
     * 配置项：key、value 及备用 value
     */
    public static class ConfigurationInformationRspData implements Serializable {
        private String settingKey;
        /**
         * Kept beside settingValue, but this class never falls back from one to the other;
         * choosing between them is left to callers.
         */
        private String backupValue;
        private String settingValue;
        private String siteSettingsId;

        public String getSettingKey() {
            return settingKey;
        }

        public String getBackupValue() {
            return backupValue;
        }

        public String getSettingValue() {
            return settingValue;
        }

        public String getSiteSettingsId() {
            return siteSettingsId;
        }
    }

}
