/*
 * A response wrapper extending BaseRsp whose data says whether an icon should be shown and gives
 * the icon's image address.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * Description:  图标显示状态 返回数据
 * isShowIcon：是否显示
 * iconUrl：图标地址
 */
public class HomeIconStatusRsp extends BaseRsp {

    private HomeIconStatusRspData data;

    public HomeIconStatusRspData getData() {
        return data;
    }

    public static class HomeIconStatusRspData implements Serializable {
        /**
         * A primitive that defaults to false, so a missing flag reads as "do not show".
         */
        private boolean isShowIcon;
        private String iconUrl;

        public boolean isShowIcon() {
            return isShowIcon;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
