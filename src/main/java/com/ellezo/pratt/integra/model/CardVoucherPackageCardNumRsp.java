/*
 * Response for the card count query. Its data list holds one entry per card status, with the
 * number of cards in that status and a display name for it. The example above shows three entries
 * with statuses 0, 1 and 2.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取！卡券的数量
 */

public class CardVoucherPackageCardNumRsp extends BaseRsp {


    /**
     * data : [{"cardCount":1,"cardStatus":0,"cardStatusName":"未使用"},{"cardCount":0,"cardStatus":1,"cardStatusName":"已使用"},{"cardCount":2,"cardStatus":2,"cardStatusName":"已过期"}]
     */

    private ArrayList<CardVoucherPackageCardNumRspData> data;

    /**
     * Returns the list as parsed, with no copy, so changes made by a caller show up in this
     * response.
     */
    public ArrayList<CardVoucherPackageCardNumRspData> getData() {
        return data;
    }

    public static class CardVoucherPackageCardNumRspData implements Serializable {
        /**
         * cardCount : 1
         * cardStatus : 0
         * cardStatusName : 未使用
         */

        private int cardCount;
        /**
         * Status code using the same 0/1/2 scheme as cardStatus in the card package requests.
         */
        private int cardStatus;
        private String cardStatusName;

        public int getCardCount() {
            return cardCount;
        }

        public String getCardStatusName() {
            return cardStatusName;
        }

        public int getCardStatus() {
            return cardStatus;
        }
    }
}
