/*
 * Request body asking for the cities of one province, identified by the provinceId that a Province
 * entry carries.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 查询对应城市银行列表的接口
 */
public class BankCityReqData implements Serializable{

    private int provinceId;

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
