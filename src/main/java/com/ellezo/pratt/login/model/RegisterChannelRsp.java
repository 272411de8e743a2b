/*
 * Response whose data carries a single int, showOrgan, readable only through its getter. BaseRsp
 * supplies the rest.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class RegisterChannelRsp extends BaseRsp {
    private RegisterChannelRspData data;
    public RegisterChannelRspData getData() {
        return data;
    }

    public static class  RegisterChannelRspData implements Serializable{
        private int showOrgan;

        public int getShowOrgan() {
            return showOrgan;
        }
    }

}
