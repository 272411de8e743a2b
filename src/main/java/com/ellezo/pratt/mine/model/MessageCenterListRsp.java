/*
 * Response for the message-centre list: BaseRsp plus a page object with paging counters and a list
 * of messages. Each message has an id, type, title, content, creation date and an int read status.
 * readStatus is the only message field that can be changed after parsing.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageCenterListRsp extends BaseRsp {
    /**
     * Unset by this class, so getData returns null unless response parsing fills it.
     */
    private MessageCenterListRspData data;

    public MessageCenterListRspData getData() {
        return data;
    }

    public static class MessageCenterListRspData implements Serializable {
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * This RecordList is its own nested class, separate from DealRecordRsp.RecordList despite
         * the same simple name. References must qualify it with the outer class.
         */
        private ArrayList<RecordList> recordList;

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

        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }

    public static class RecordList implements Serializable {
        private String content;
        private String createDate;
        private String id;
        private String messageType;
        private String title;
        private int readStatus;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getTitle() {
            return title;
        }

        public int getReadStatus() {
            return readStatus;
        }

        /**
         * Lets a caller change the read state held in this object without another request.
         */
        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
