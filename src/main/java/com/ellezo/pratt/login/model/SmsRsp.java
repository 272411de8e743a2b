/*
 * Response to the send-SMS-code request; on success CommonSmsCodePresenter keeps data.key for the
 * later code check.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class SmsRsp extends BaseRsp{

    private SmsRspData data;

    public SmsRspData getData() {
        return data;
    }


    public static class SmsRspData implements Serializable{

        private String key;

        public String getKey() {
            return key;
        }
    }
}
