/*
 * Company card-binding details read back from the server; getData returns null when the response
 * has no data, and each field is a string read through its getter.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 获取企业绑定银行基本信息的实体类
 */
public class CompanyBankCardInfoRsp extends BaseRsp {

    private CompanyBankCardInfoRspData data;

    public CompanyBankCardInfoRspData getData() {
        return data;
    }


    /**
     * Not Serializable, unlike the other nested data classes here, so it cannot go into an Intent
     * extra or Bundle as a Serializable.
     */
    public static class CompanyBankCardInfoRspData {
        private String id;//绑定流水号
        private String bankName;//开户银行
        private String bankNumber;//绑卡银行账号
        private String socialcreditCode;//统一信息代码
        /**
         * After a successful binding this holds a masked name, so it suits display only.
         */
        private String ligalRepresentative;//地段代表人名字姓名（成功用✖✖表示）//ligalRepresentative
        private String branchName;//支行名称
        private String branchAdress;//支行地址
        private String userName;//挂靠名字（中文）
        private String organName;//企业名字



        public String getBankName() {
            return bankName;
        }


        public String getBankNumber() {
            return bankNumber;
        }


        public String getBranchAdress() {
            return branchAdress;
        }


        public String getBranchName() {
            return branchName;
        }

        public String getId() {
            return id;
        }



        public String getLigalRepresentative() {
            return ligalRepresentative;
        }

        public String getSocialcreditCode() {
            return socialcreditCode;
        }


        public String getUserName() {
            return userName;
        }

        public String getOrganName() {
            return organName;
        }
    }
}
