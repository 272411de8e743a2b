/*
 * Lists provinces for choosing where a bank account was opened; a Province's provinceId is what
 * BankCityReqData sends to fetch that province's cities.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询对应开户城市的省份列表的接口response
 */

public class BankProvinceRsp extends BaseRsp {
    /**
     * Null when the response has no data list.
     */
    private ArrayList<Province> data;

    public ArrayList<Province> getData() {
        return data;
    }

    public static class Province implements Serializable {

        private String province;//省份名称
        private int provinceId;//省份id

        public String getProvince() {
            return province;
        }

        public int getProvinceId() {
            return provinceId;
        }
    }
}
