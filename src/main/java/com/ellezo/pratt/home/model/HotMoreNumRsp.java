/*
 * Response model whose data holds three counts kept as text. Each getter returns the raw string,
 * or null if the key is absent, so callers parse before any arithmetic.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

//热点更多中数量的显示
public class HotMoreNumRsp extends BaseRsp {

    private HotMoreNumRspData data;

    public HotMoreNumRspData getData() {
        return data;
    }

    public static class HotMoreNumRspData implements Serializable {

        /**
         * upComingNum : 0
         * underWayNum : 0
         * overNum : 0
         */

        private String underWayNum;
        private String upComingNum;
        private String overNum;

        public String getUnderWayNum() {
            return underWayNum;
        }

        public String getUpComingNum() {
            return upComingNum;
        }

        public String getOverNum() {
            return overNum;
        }
    }
}
