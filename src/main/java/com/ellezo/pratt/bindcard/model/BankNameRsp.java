/*
 * Result of looking up a card number: the bank's name and the support flag, which decides the
 * binding path.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 根据银行卡号，获取银行的签约状态和名字
 */
public class BankNameRsp extends BaseRsp {
    private BankNameRspData data;

    public BankNameRspData getData() {
        return data;
    }

    public static class BankNameRspData implements Serializable {

        private String bankName;//银行名字
        /**
         * A primitive boolean, so a missing value reads as false, the same as an explicit false.
         */
        private boolean support;//true根据银行卡号，返回true说明后面又该用户的连连信息；如果false，那么就只能走连连绑定银行卡的流程了(不带连连)

        public String getBankName() {
            return bankName;
        }

        public boolean isSupport() {
            return support;
        }
    }
}
