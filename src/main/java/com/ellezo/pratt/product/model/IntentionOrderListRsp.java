/*
 * Models the intention-order list response. The BaseRsp envelope carries a paged data block, and
 * that block's recordList holds one RecordList per order. Every field has a getter but no setter.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 意向订单列表
 */
public class IntentionOrderListRsp extends BaseRsp {
    /**
     * 数据
     */
    private IntentionOrderListRspData data;

    /**
     * This is null whenever the data block was never populated, so check it before reading any
     * paging values.
     */
    public IntentionOrderListRspData getData() {
        return data;
    }

    /**
     * 数据定义
     */
    public static class IntentionOrderListRspData implements Serializable{
        /**
         * 页码值
         */
        private int pageNum;
        /**
         * 页码大小
         */
        private int pageSize;
        /**
         * 总条数
         */
        private int totalCount;
        /**
         * 总页数
         */
        private int totalPage;
        /**
         * 填写意向列表
         */
        private ArrayList<RecordList> recordList;

        /**
         * The page counters are ints and read 0 when never set, which a caller cannot tell apart
         * from a real 0.
         */
        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * This may be null rather than empty, and the list itself is returned, so changes to it
         * alter this response.
         */
        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }
    /**
     * 填写意向列表
     */
    public static class RecordList implements Serializable{
        /**
         * 意向期限
         */
        private String durationType;
        /**
         * 意向期限描述
         */
        private String durationTypeDesc;
        /**
         * 订单金额
         */
        private String amount;
        /**
         * 下单时间
         */
        private String payDate;
        /**
         * 预约时间
         */
        private String createDate;

        /**
         * durationType is a String here but an int in IntentionSettingRsp.DurationList, so
         * comparing the two needs a conversion.
         */
        public String getDurationType() {
            return durationType;
        }

        public String getDurationTypeDesc() {
            return durationTypeDesc;
        }

        /**
         * The amount and both dates are strings, returned exactly as received with no parsing or
         * formatting.
         */
        public String getAmount() {
            return amount;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
