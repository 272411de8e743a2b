/*
 * Models the bank branch lookup response as a paged data block. Its recordList holds one entry per
 * branch, each with a bank code, bank name, branch name, bank id and city id.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开户行分支实体类
 */
public class OpenBankBrancRsp extends BaseRsp {
    /**
     * 数据
     */
    private OpenBankBrancRspData data;

    public OpenBankBrancRspData getData() {
        return data;
    }
    /**
     * 数据定义
     */
    public static class OpenBankBrancRspData implements Serializable{
        /**
         * Only page number and size are present, with no total count or page total, so this block
         * alone cannot show whether more pages exist.
         */
        private int pageNum;
        private int pageSize;
        /**
         * 银行列表
         */
        private ArrayList<RecordList> recordList;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * This may be null when absent, and the list itself is returned rather than a copy.
         */
        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }
    /**
     * 银行列表
     */
    public static class  RecordList implements Serializable{
        /**
         * 银行code
         */
        private String bankCode;
        /**
         * 银行名称
         */
        private String bankName;
        /**
         * 分支行名
         */
        private String branchBank;
        /**
         * 银行id
         */
        private int bankId;
        /**
         * 城市id
         */
        private int cityId;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBranchBank() {
            return branchBank;
        }

        /**
         * The ids are ints that read 0 when unset, while the bank code is a string.
         */
        public int getBankId() {
            return bankId;
        }

        public int getCityId() {
            return cityId;
        }
    }
}
