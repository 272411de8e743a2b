/*
 * Result shared by companyBindCard and modifyCompanyBankCardInfo; getData returns the bound
 * company account's details, or null when the response has none.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 企业绑定银行卡所生成的实体类
 */
public class CompanyBindCardRsp extends BaseRsp {

    private CompanyBindCardRspData data;

    public CompanyBindCardRspData getData() {
        return data;
    }


    /**
     * Serializable, so the result can travel to the next screen in an Intent extra.
     */
    public static class CompanyBindCardRspData implements Serializable{
        private String bankNumber;//银行卡号
        private String idNumber;//法人代表身份证号
        private String ligalRepresentative;//地段代表人名字姓名（成功用✖✖表示）//ligalRepresentative
        private String socialcreditCode;//统一信息代码
        private String organName;//公司名称字段
        private String userName;//法人名字（中文展示）


        /**
         * An absent value stays 0, matching neither account type, so a 0 here means the type was
         * not sent.
         */
        private int organ;//绑定的账户membertype 1:个人 2:企业（可以作为绑卡成功的字段判定标志，0000）

        public String getBankNumber() {
            return bankNumber;
        }

        public String getUserName() {
            return userName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLigalRepresentative() {
            return ligalRepresentative;
        }

        public String getSocialcreditCode() {
            return socialcreditCode;
        }

        public String getOrganName() {
            return organName;
        }

        public int getOrgan() {
            return organ;
        }
    }
}
