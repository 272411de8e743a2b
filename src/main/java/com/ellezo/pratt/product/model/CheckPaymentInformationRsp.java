/*
 * Response wrapper extending BaseRsp whose data object holds a receiving account's name, bank and
 * number, a payment time split into year, month, day, hour and minute strings, a separate shown
 * account year, month, day and time, and a show status. No code in these classes assigns the
 * fields, so every value must be filled in from outside, and an unfilled one reads as null.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class CheckPaymentInformationRsp extends BaseRsp {

    private CheckPaymentInformationRspData data;

    public CheckPaymentInformationRspData getData() {
        return data;
    }

    public static class CheckPaymentInformationRspData implements Serializable {

        private String accountName;
        /**
         * Minute of the payment time; unlike its siblings it carries no pay prefix.
         */
        private String minute;
        /**
         * Returned as received; this class defines no set of allowed values for it.
         */
        private String showStatus;
        private String payDay;
        private String payMonth;
        private String payYear;
        private String accountBank;
        private String accountNo;
        private String payHour;
        private String showAccountDay;
        /**
         * The showAccount fields form a second date and time, kept apart from the pay fields and
         * also stored as text.
         */
        private String showAccountYear;
        private String showAccountTime;
        private String showAccountMonth;


        public String getAccountBank() {
            return accountBank;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getPayDay() {
            return payDay;
        }

        public String getPayHour() {
            return payHour;
        }

        public String getPayMonth() {
            return payMonth;
        }

        public String getPayYear() {
            return payYear;
        }

        public String getMinute() {
            return minute;
        }

        public String getShowStatus() {
            return showStatus;
        }

        public String getShowAccountYear() {
            return showAccountYear;
        }

        public String getShowAccountMonth() {
            return showAccountMonth;
        }

        public String getShowAccountDay() {
            return showAccountDay;
        }

        public String getShowAccountTime() {
            return showAccountTime;
        }
    }
}
