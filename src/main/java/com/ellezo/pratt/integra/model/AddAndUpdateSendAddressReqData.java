/*
 * Serializable request parameters for adding or updating a mailing address: area, detail, id,
 * mobile, name, postcode and a version number. Callers fill the object only through setters, and
 * nothing here reads the fields back, so its contents are consumed only when the request is
 * serialized. The same type serves both the insert and the update calls.
 */
package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * 新增及更新寄送地址请求参数
 */

public class AddAndUpdateSendAddressReqData implements Serializable {


    private String adressArea;
    private String adressDetail;
    private String adressId;
    private String adressMobile;
    private String adressName;
    private String adressPost;
    private int version;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAdressArea(String adressArea) {
        this.adressArea = adressArea;
    }

    public void setAdressDetail(String adressDetail) {
        this.adressDetail = adressDetail;
    }

    public void setAdressMobile(String adressMobile) {
        this.adressMobile = adressMobile;
    }

    public void setAdressName(String adressName) {
        this.adressName = adressName;
    }

    public void setAdressPost(String adressPost) {
        this.adressPost = adressPost;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }
}
