/*
 * Response to a bind-card application; getData gives the application's serial id and the name, ID
 * number and organ type it was filed under.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 申请绑定银行卡的接口response
 */
public class ApplyBindBankCardRsp extends BaseRsp{
    /**
     * Package-private but read through getData; it stays null when the response carries no data
     * object.
     */
    ApplyBindBankCardRsp.RspData data;

    public ApplyBindBankCardRsp.RspData getData() {
        return data;
    }

    /**
     * 申请绑定银行卡
     */
    public static class RspData implements Serializable{
        private String id;//申请绑定流水号
        private String userName;//中文名称
        private String idNumber;//绑定身份证号
        private int organ;//1:个人申请绑卡 2:企业申请绑卡

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public int getOrgan() {
            return organ;
        }
    }
}
