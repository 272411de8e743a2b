/*
 * Response model built on BaseRsp whose data part carries one message string, exposed through
 * read-only getters.
 */
package com.ellezo.pratt.setting;

import com.ellezo.pratt.base.BaseRsp;

public class JPushSettingRsp extends BaseRsp {

    private JPushSettingRspData data;

    public JPushSettingRspData getData() {
        return data;
    }

    public static class JPushSettingRspData{
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
