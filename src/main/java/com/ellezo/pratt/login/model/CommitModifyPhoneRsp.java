/*
 * BaseRsp subclass for the phone change; its data type is empty, so only the inherited fields
 * carry a result.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CommitModifyPhoneRsp  extends BaseRsp{
    private CommitModifyPhoneRspData data;
    public CommitModifyPhoneRspData getData() {
        return data;
    }

    public static class  CommitModifyPhoneRspData implements Serializable{
    }

}
