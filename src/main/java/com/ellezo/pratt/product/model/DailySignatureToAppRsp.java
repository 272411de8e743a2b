/*
 * Response wrapper whose data holds a list of daily signature entries, each with a picture URL,
 * two display date strings and an int id.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每日签名列表
 */
public class DailySignatureToAppRsp extends BaseRsp {

    private DailySignatureToAppRspData data;

    public DailySignatureToAppRspData getData() {
        return data;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing DailySignatureToAppRsp
     * and cannot be created without one.
     */
    public class Signatures implements Serializable {
        private String dailySignaturePicUrl;
        private String showDate;
        private int dailySignatureId;
        private String showDateSecond;

        public String getDailySignaturePicUrl() {
            return dailySignaturePicUrl;
        }

        public String getShowDate() {
            return showDate;
        }

        public int getDailySignatureId() {
            return dailySignatureId;
        }

        public String getShowDateSecond() {
            return showDateSecond;
        }
    }

    /**
     * Also non-static, so creating it needs an outer response instance; its list stays null unless
     * something fills it.
     */
    public class DailySignatureToAppRspData implements Serializable {
        private ArrayList<Signatures> signatures;

        public ArrayList<Signatures> getSignatures() {
            return signatures;
        }
    }
}
