/*
 * Maps a paged points detail response. It wraps one data object with int paging counters and a
 * list of records, and each record holds a date, an amount and a remark as strings.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询积分详情列表
 */

public class IntegralDetialRsp extends BaseRsp {

    /**
     * Null until assigned; getData returns it unchecked.
     */
    private IntegralDetialRspData data;
    public IntegralDetialRspData getData() {
        return data;
    }

    public static class IntegralDetialRspData implements Serializable {

        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        private ArrayList<RecordList> recordList;


        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }


        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Hands back the stored list itself, so edits by the caller show up here; it can also be
         * null.
         */
        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }

    public static class RecordList implements Serializable {

        private String createDate;
        /**
         * The amount is a string, so any sum over records needs parsing first.
         */
        private String amount;
        private String remark;

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateDate() {
            return createDate;
        }

    }
}
