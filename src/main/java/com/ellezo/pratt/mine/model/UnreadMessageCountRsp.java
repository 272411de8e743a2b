/*
 * Response for the unread-message summary: BaseRsp plus a data object with an int red-point value
 * and an int total unread count.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 个人中心首页，消息中心前的输入款，未读消息数
 */
public class UnreadMessageCountRsp extends BaseRsp {

    private UnreadMessageCountRspData data;

    public UnreadMessageCountRspData getData() {
        return data;
    }

    public static class UnreadMessageCountRspData implements Serializable {
        /**
         * redPointShow is held separately from the count, and this class does not derive one from
         * the other.
         */
        private int redPointShow;
        private int totalUnreadMessageCount;

        public int getRedPointShow() {
            return redPointShow;
        }

        public int getTotalUnreadMessageCount() {
            return totalUnreadMessageCount;
        }
    }
}
