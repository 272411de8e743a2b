/*
 * Response wrapper whose data reports whether the user may buy, as canBuy, along with a message
 * string.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CheckUserRiskGradeRsp extends BaseRsp {

    private CheckUserRiskGradeRspData data;

    public CheckUserRiskGradeRspData getData() {
        return data;
    }

    public void setData(CheckUserRiskGradeRspData data) {
        this.data = data;
    }

    public static class CheckUserRiskGradeRspData implements Serializable {
        private String msg;
        /**
         * Reads false when nothing has set it, as with any Java boolean field.
         */
        private boolean canBuy;

        public String getMsg() {
            return msg;
        }

        public boolean isCanBuy() {
            return canBuy;
        }
    }
}
