/*
 * Maps the reply to a points-exchange request: a wrapper holding a data object with a message, a
 * creation date string and an int card status.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * 积分兑换
 */

public class ExchangeIntegrationRsp extends BaseRsp {

    private ExchangeIntegrationRspData data;

    public ExchangeIntegrationRspData getData() {
        return data;
    }

    public static class ExchangeIntegrationRspData implements Serializable {
        private String msg;
        private String createDate;
        /**
         * Defaults to 0 if never assigned.
         */
        private int cardStatus;

        public String getMsg() {
            return msg;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getCardStatus() {
            return cardStatus;
        }
    }
}
