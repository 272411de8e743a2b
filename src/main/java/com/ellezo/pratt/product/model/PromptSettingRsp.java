/*
 * Carries prompt setting texts: a BaseRsp subclass with one data object of four display strings,
 * each null if the reply left it out.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class PromptSettingRsp extends BaseRsp {

    /**
     * showAll : 显示全部
     * noNetwork : 当前无网络连接
     * loading : 加载中
     */

    private PromptSettingRspData data;

    public PromptSettingRspData getData() {
        return data;
    }

    /**
     * Non-static, so each data object holds a reference to the enclosing PromptSettingRsp and
     * cannot be created without one.
     */
    public class PromptSettingRspData implements Serializable {
        private String showAll;
        private String noNetwork;
        private String loading;
        private String viewMore;

        public String getShowAll() {
            return showAll;
        }

        public String getNoNetwork() {
            return noNetwork;
        }

        public String getLoading() {
            return loading;
        }

        public String getViewMore() {
            return viewMore;
        }
    }
}
