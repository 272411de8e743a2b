/*
 * Response wrapper extending BaseRsp whose data object carries two amounts as strings: the
 * account's available balance and the product's remaining purchasable amount.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class AccountInfomationRsp extends BaseRsp {

    private AccountInfomationRspData data;

    public AccountInfomationRspData getData() {
        return data;
    }

    public static class AccountInfomationRspData implements Serializable {
        /**
         * productRemainAmont : 投资产品剩余可购金额
         * availableBalance : 账户可用余额
         */

        private String productRemainAmont;
        private String availableBalance;


        public String getAvailableBalance() {
            return availableBalance;
        }



        /**
         * Returns the productRemainAmont field under a different name, so a caller asking for
         * surplus subscribe money gets the product's remaining purchasable amount.
         */
        public String getSurplusSubscribeMoney() {
            return productRemainAmont;
        }
    }

}
