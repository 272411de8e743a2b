/*
 * Response holding a single int, showRed, in its data object.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 用户反馈红点
 */
public class RedPointByUserSuggestionRsp extends BaseRsp {

    private RedPointByUserSuggestionRspData data;

    public RedPointByUserSuggestionRspData getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing response object.
     */
    public class RedPointByUserSuggestionRspData {
        private int showRed;

        public int getShowRed() {
            return showRed;
        }
    }
}
