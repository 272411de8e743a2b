/*
 * Request body naming a company binding by its serial id, the same id that
 * CompanyBankCardInfoRspData returns.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 获取企业绑定的银行卡的基本信息
 */
public class CompanyCardInfoReqData implements Serializable{

    private String id;//绑定流水号

    public void setId(String id) {
        this.id = id;
    }
}
