/*
 * Response to a buy application: BaseRsp plus a data object with the account sequence id and
 * mobile as strings. Both are read-only after parsing, and getData returns null unless parsing
 * fills data.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 买入请求数据返回
 */
public class RollInRsp extends BaseRsp {

    private RollInRspData data;

    public RollInRspData getData() {
        return data;
    }

    public static class RollInRspData implements Serializable {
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
