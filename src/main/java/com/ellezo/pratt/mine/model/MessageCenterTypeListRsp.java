/*
 * Response for the message-type list: BaseRsp plus a list of entries. Each entry holds a type id,
 * a type code, a name, a message count and a red-point value. Every entry field has a setter, so
 * callers can build or adjust entries locally.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息类型列表
 */
public class MessageCenterTypeListRsp extends BaseRsp {
   /**
    * getData returns this same list reference, which is null unless response parsing fills it.
    */
   private ArrayList<MessageCenterTypeListRspData> data;

    public ArrayList<MessageCenterTypeListRspData> getData() {
        return data;
    }

    public static class MessageCenterTypeListRspData implements Serializable {
        private int messageCount;
        /**
         * redPointShow is an int rather than a boolean, and the meaning of its values is not set
         * here.
         */
        private int redPointShow;
        private int type;
        private int typeId;
        private String typeName;

        public int getMessageCount() {
            return messageCount;
        }

        public int getRedPointShow() {
            return redPointShow;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * These setters change only this local entry; nothing sends the change to the server.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setRedPointShow(int redPointShow) {
            this.redPointShow = redPointShow;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
