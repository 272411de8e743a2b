/*
 * BaseRsp subclass for an SMS code commit; its data type has no fields, so callers read only the
 * base response.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CommitSmsCodeRsp extends BaseRsp {
    private CommitSmsCodeRspData data;
    public CommitSmsCodeRspData getData() {
        return data;
    }

    public static class  CommitSmsCodeRspData implements Serializable{

    }

}
