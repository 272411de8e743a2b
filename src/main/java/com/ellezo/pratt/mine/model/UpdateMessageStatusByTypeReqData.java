/*
 * Request body holding only the message type whose status is to be updated.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

public class UpdateMessageStatusByTypeReqData implements Serializable {
    /**
     * 消息类型
     */
    private int messageType;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
