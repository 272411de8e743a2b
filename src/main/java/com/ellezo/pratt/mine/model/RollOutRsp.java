/*
 * Response to a sell application, the same shape as RollInRsp but a separate type: an account
 * sequence id and mobile as read-only strings. getData returns null unless parsing fills data.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 卖出请求数据返回
 */
public class RollOutRsp extends BaseRsp {
    private RollOutRspData data;

    public RollOutRspData getData() {
        return data;
    }

    public static class RollOutRspData implements Serializable {
        private String accountSquenceId;
        private String mobile;

        public String getAccountSquenceId() {
            return accountSquenceId;
        }

        public String getMobile() {
            return mobile;
        }

    }
}
