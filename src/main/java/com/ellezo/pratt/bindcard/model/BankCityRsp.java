/*
 * Lists the cities of one province for choosing where a bank account was opened; each City carries
 * its name, its own id and its province's id.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询对应开户城市的银行列表的接口response
 */
public class BankCityRsp extends BaseRsp {
    /**
     * Null when the response has no data list.
     */
    private ArrayList<City> data;

    public ArrayList<City> getData() {
        return data;
    }

    public static class City implements Serializable{

        private String city;//城市名称
        private int cityId;//城市id
        private int provinceId;//省份id

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public int getProvinceId() {
            return provinceId;
        }
    }
}
