/*
 * Response that lists the user's bound bank cards as one page. getData gives the paging counts and
 * the record list, and each RecordList holds one card's bank, number, holder, branch and binding
 * state.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 绑定成功后，获取用户的银行信息列表
 */
public class BankCardListRsp extends BaseRsp{

    /**
     * Null if the response carries no data, so callers check it before reading the list.
     */
    private BankCardListRspData data;


    public BankCardListRspData getData() {
        return data;
    }


    public static class BankCardListRspData implements Serializable{
        /**
         * Paging counts describe the whole result, not just the records on this page.
         */
        private int pageSize;
        /**
         * May be null or empty when no card is bound, so callers should check both before
         * indexing.
         */
        private ArrayList<RecordList> recordList;
        private int totalCount;
        private int totalPage;
        private int pageNum;


        public int getPageSize() {
            return pageSize;
        }


        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

    }
  //银行实体
    public static class RecordList implements Serializable{
        private String bankCode;//银行标识 须与连连一致
        private String bankIconUrl;//银行logo
        private String bankMoblie;//银行预留手机号
        private String bankName;//银行名字
        private String bankNumber;//银行卡号
        /**
         * If the field is absent from the response it stays 0, the same as the invalid state.
         */
        private int bankState;//绑定状态 0已无效6850没有这个卡,可以删除重新绑定,请提交该卡给连连再次开通// 1待认证 2已认证
        private String bindDate;//绑定时间
        private String id;//银行卡号id
        private String idNumber;//身份证号
        private String remark;//备注
        private String userId;//userId
        /**
         * A string, not a number, so it must be parsed before any arithmetic or comparison.
         */
        private String waitRepayFundCount;//待还金额
        private String branchName;// 支行
        private String branchAddress;//支行地址
        private String bankNature;

        public String getWaitRepayFundCount() {
            return waitRepayFundCount;
        }


        public String getBranchAddress() {
            return branchAddress;
        }

        public String getBankNature() {
            return bankNature;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankIconUrl() {
            return bankIconUrl;
        }

        public String getBankMoblie() {
            return bankMoblie;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public int getBankState() {
            return bankState;
        }

        public String getBindDate() {
            return bindDate;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserId() {
            return userId;
        }
    }
}
