/*
 * Response for the commission list: BaseRsp plus a list of entries, each holding a phone,
 * investment, commission and time as strings. The list and every entry field have setters, so the
 * object can be built in code as well as parsed.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 领取佣金
 */

public class ReceiveCommissionRsp extends BaseRsp {

    /**
     * getData returns this same list, which may be null.
     */
    private ArrayList<RspData> data;

    public ArrayList<RspData> getData() {
        return data;
    }

    public void setData(ArrayList<RspData> data) {
        this.data = data;
    }

    public static class RspData  implements Serializable{

        private String phone;
        private String investment;
        /**
         * investment and commission are Strings, so sums or comparisons need parsing first.
         */
        private String commission;
        private String time;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setInvestment(String investment) {
            this.investment = investment;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPhone() {
            return phone;
        }

        public String getInvestment() {
            return investment;
        }

        public String getCommission() {
            return commission;
        }

        public String getTime() {
            return time;
        }
    }
}
