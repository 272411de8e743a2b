/*
 * Request payload with one share-type code; if setType is never called, the code stays 0.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

public class ShareCountReqData implements Serializable {

    /**
     * type : 0
     *0 转盘 1 B轮标 2 新手标 3 金币分享
     */

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
