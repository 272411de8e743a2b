/*
 * Response model for a version check: the BaseRsp envelope wraps a serializable payload describing
 * the server's latest build, its download link, update notes and integer flags for platform,
 * update type and hot update. Only the update type also has a setter, so a caller can change that
 * one value after the response arrives.
 */
package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CheckVersionRsp extends BaseRsp {
    /**
     * Null when no payload was set; getData hands it back as is.
     */
    private CheckVersionRspData data;

    public CheckVersionRspData getData() {
        return data;
    }

    public static class CheckVersionRspData implements Serializable {

        private String createDate;
        private String downloadUrl;
        private int mobileType;//平台
        private String serverVersion;
        private String updateContent;
        /**
         * Like the other int fields it reads 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int updateForce; //更新类型
        private int updateHot;
        private int id;
        private int appDownloadChoice;
        private int buildCode;


        /**
         * The only mutator in the payload; it overwrites the server-given update type in place,
         * and later getUpdateForce calls see the new value.
         */
        public void setUpdateForce(int updateForce) {
            this.updateForce = updateForce;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getMobileType() {
            return mobileType;
        }

        public String getServerVersion() {
            return serverVersion;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public int getUpdateForce() {
            return updateForce;
        }

        public int getUpdateHot() {
            return updateHot;
        }

        public int getId() {
            return id;
        }

        public int getAppDownloadChoice() {
            return appDownloadChoice;
        }

        public int getBuildCode() {
            return buildCode;
        }
    }
}
