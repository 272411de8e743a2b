/*
 * Offers province and city lookups for address records. The constructor takes a Context but keeps
 * nothing from it, and the shown methods read or write no database. getProvince returns an empty
 * string, the two bean lookups return null, and getProvinceList returns a field that no shown code
 * assigns.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ellezo.pratt.base.AdressBean;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据库管理类
 */
public class AddressDictManager {

    private static final String TAG = "AddressDictManager";
    private SQLiteDatabase db;
    private ArrayList<BankProvinceRsp.Province> mProvinceList;

    public AddressDictManager(Context context){

    }

    /**
     * A null list is skipped; for a non-null list the loop visits each record but its body does
     * nothing.
     */
    public void insertAddress(List<AdressBean.ChangeRecordsBean> changeRecords) {
        if(changeRecords!=null){
            for(AdressBean.ChangeRecordsBean bank : changeRecords){

            }
        }
    }

    public ArrayList<BankProvinceRsp.Province> getProvinceList(){
        return mProvinceList;
    }

    public String getProvince(String province) {
        return "";
    }

    public BankProvinceRsp.Province getProvinceBean(String province){
        return null;
    }

    public BankCityRsp.City getCityBean(String cityCode){
        return null;
    }
}
