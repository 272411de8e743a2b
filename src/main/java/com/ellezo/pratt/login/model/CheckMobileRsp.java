/*
 * BaseRsp subclass whose data payload is an empty Serializable class, so only the base fields
 * carry information.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CheckMobileRsp extends BaseRsp {
    private CheckMobileRspData data;

    public CheckMobileRspData getData() {
        return data;
    }

    public static class  CheckMobileRspData implements Serializable{
    }

}
