/*
 * Response whose data is a list of image entries, one image URL each, for a product agreement or
 * contract.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品协议 / 合同图片列表，每项一张图片地址。
 */
public class PdfViewRsp extends BaseRsp {

    /**
     * Nothing initialises this list, so it stays null when the response has no data field; check
     * it before iterating.
     */
    private ArrayList<PdfViewRspData> data;

    public ArrayList<PdfViewRspData> getData() {
        return data;
    }

    public static class PdfViewRspData implements Serializable {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
