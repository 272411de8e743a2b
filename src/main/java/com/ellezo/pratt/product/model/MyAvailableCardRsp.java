/*
 * Models a card-list response in which data is a bare list of MyAvailableCardRspData. Each entry
 * exposes its card id, actual pay amount, description and tip text as strings.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡券响应列表
 */

public class MyAvailableCardRsp extends BaseRsp {

    /**
     * 卡券列表
     */
    private ArrayList<MyAvailableCardRspData> data;

    /**
     * Returns the list itself rather than a wrapper or copy, and it is null if never populated.
     */
    public ArrayList<MyAvailableCardRspData> getData() {
        return data;
    }

    /**
     * 卡券数据
     */
    public static class MyAvailableCardRspData implements Serializable {

        /**
         * 卡券id
         */
        private String cardId;
        /**
         * 实付金额
         */
        private String actualPayAmount;
        /**
         * 描述
         */
        private String description;
        /**
         * 提示信息
         */
        private String tipMsg;

        public String getDescription() {
            return description;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        /**
         * Returned as a string, so the caller must parse it before doing any arithmetic.
         */
        public String getActualPayAmount() {
            return actualPayAmount;
        }

        public String getCardId() {
            return cardId;
        }
    }
}
