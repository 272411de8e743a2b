/*
 * Response model for the customer-service user info lookup: a BaseRsp whose payload sits in a
 * nested data object. The payload fields are strings with getters only and no setters, and getData
 * returns null until data is filled in.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 获取网易（七鱼）客服用户信息
 */
public class WangYiUserInfoRsp extends BaseRsp {

    private WangYiUserInfoRspData data;

    public WangYiUserInfoRspData getData() {
        return data;
    }

    public static class WangYiUserInfoRspData implements Serializable {

        private String userNum;//会员ID
        private String userName;//姓名
        private String userType;//"1" 为内部员工
        private String inviterName;//推荐人姓名

        public String getUserNum() {
            return userNum;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserType() {
            return userType;
        }

        public String getInviterName() {
            return inviterName;
        }
    }
}
