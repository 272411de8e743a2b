/*
 * BaseRsp subclass for the message-code check; its data type is empty, so only the inherited
 * response fields hold anything.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CheckMsgCodeRsp extends BaseRsp {
    private CheckMsgCodeRspData data;
    public CheckMsgCodeRspData getData() {
        return data;
    }

    public static class  CheckMsgCodeRspData implements Serializable{
    }


}
