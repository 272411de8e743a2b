/*
 * Response wrapper holding a list of supported banks, where each entry gives code, name, icon URL,
 * creation date, single and daily limits, sort order and an enabled flag. appType and status are
 * stored in each entry but have no getter here, so callers can read only the other fields.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportBankRsp extends BaseRsp {
    /**
     * getData returns this same list instance, not a copy, so a caller that changes the list also
     * changes this response.
     */
    private ArrayList<SupportBankListData> data;
    public ArrayList<SupportBankListData> getData() {
        return data;
    }

    public static class  SupportBankListData  implements Serializable {
        //所属应用
        private int appType;
        //银行代码
        private String bankCode;
        //银行logo照片
        private String bankIconUrl;
        //银行名称
        private String bankName;
        //创建时间
        private String createDate;
        //单日限额
        private int dailyLimit;
        //是否启用
        private boolean enable;
        //主键
        private int id;
        //单笔限额
        private int singleLimit;
        //字典排序
        private int sortCode;
        //状态
        private int status;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankIconUrl() {
            return bankIconUrl;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDailyLimit() {
            return dailyLimit;
        }


        public int getId() {
            return id;
        }


        public int getSingleLimit() {
            return singleLimit;
        }

        public int getSortCode() {
            return sortCode;
        }

        public boolean isEnable() {
            return enable;
        }

    }
}
