/*
 * Response wrapper extending BaseRsp whose data payload is an empty nested class, so only the base
 * response fields carry content.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class UpdateMessageStatusByTypeRsp extends BaseRsp {
    private UpdateMessageStatusByTypeRspData data;

    public UpdateMessageStatusByTypeRspData getData() {
        return data;
    }

    public static class UpdateMessageStatusByTypeRspData implements Serializable {

    }
}
