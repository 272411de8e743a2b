/*
 * Upload options that UpLoadModel serializes and encrypts: a compress flag plus width and height.
 * They are set through setters, and this class has no getters.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

public class UploadFileReqData implements Serializable {
    /**
     * 是否压缩
     */
    private boolean isCompress;
    /**
     * 文件宽度
     */
    private int valWidth;
    /**
     * 文件高度
     */
    private int valHeight;

    public void setValWidth(int valWidth) {
        this.valWidth = valWidth;
    }

    public void setValHeight(int valHeight) {
        this.valHeight = valHeight;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }
}
