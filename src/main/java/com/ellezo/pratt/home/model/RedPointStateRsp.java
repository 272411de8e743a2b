/*
 * Response model for the red-dot state: data holds one int flag, and a missing key reads as 0, the
 * no-show value.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

//获取红点的状态
public class RedPointStateRsp extends BaseRsp {

    private RedPointStateRspData data;

    public RedPointStateRspData getData() {
        return data;
    }

    public static class RedPointStateRspData implements Serializable {

        /** 0:不显示 1:显示*/

        private int showRed;

        public int getShowRed() {
            return showRed;
        }
    }
}
