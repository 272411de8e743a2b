/*
 * A response wrapper extending BaseRsp whose data holds one flag telling whether an invitation
 * code is valid.
 */
package com.ellezo.pratt.home;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * Description : 校验邀请码是否有效返回数据
 */
public class CheckInvitationCodeRsp extends BaseRsp {

    /**
     * Stays null if no data object was filled in, so check it before calling isEffective.
     */
    private CheckInvitationCodeRspData data;

    public CheckInvitationCodeRspData getData() {
        return data;
    }

    public static class CheckInvitationCodeRspData implements Serializable {
        /**
         * A primitive that defaults to false, so a missing value reads as invalid.
         */
        private boolean isEffective;

        public boolean isEffective() {
            return isEffective;
        }

    }
}
