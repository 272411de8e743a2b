/*
 * Response wrapper whose data holds one user's bank binding: bank and branch names, account
 * number, branch address, holder name, ID number and bind state. The class has no setters, so
 * callers only read it, and getData returns null when no data object was set.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class HasNotBankInfoRsp extends BaseRsp {

    private HasNotBankInfoRspData data;

    public HasNotBankInfoRspData getData() {
        return data;
    }

    public static class HasNotBankInfoRspData implements Serializable {
        //银行名称
        private String bankName;
        //银行账号
        private String bankNumber;
        //银行状态 0未绑定 1已绑定
        private int bankState;
        //身份证号码
        private String idNumber;
        //用户名称
        private String userName;
        //支行地址
        private String branchAddress;
        //支行名称
        private String branchName;

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        /**
         * Returns the stored int exactly as received; values other than the two listed above are
         * not filtered or mapped.
         */
        public int getBankState() {
            return bankState;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getUserName() {
            return userName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public String getBranchName() {
            return branchName;
        }
    }
}
