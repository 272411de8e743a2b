/*
 * Response for both upload endpoints in UpLoadModel. Its data holds the stored file's absolute and
 * relative URLs, which are filled by deserialization because the class has only getters.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class UploadRsp extends BaseRsp {
    private UploadRspData data;

    public UploadRspData getData() {
        return data;
    }

    public static class UploadRspData implements Serializable {
        /**
         * 绝对路径(全路径)
         */
        private String absoluteUrl;
        /**
         * 相对路径
         */
        private String relativeUrl;

        public String getAbsoluteUrl() {
            return absoluteUrl;
        }

        public String getRelativeUrl() {
            return relativeUrl;
        }
    }
}
