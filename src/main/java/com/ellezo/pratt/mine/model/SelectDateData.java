/*
 * Holds one time-filter option as four plain strings with getters and setters and no validation,
 * so a field that was never set reads back as null. The null interval of the "all" option can be
 * passed straight to DealRecordReqData.setInterval, whose field also takes null to mean all.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

/**
 * 时间筛选的一项：nearTime 为显示文字，interval 为最近几个月（"全部" 为 null），
 * year / month 为 "yyyy" / "MM"。
 */
public class SelectDateData implements Serializable {

    private String nearTime;
    private String interval;
    private String year;
    private String month;

    public String getNearTime() {
        return nearTime;
    }

    public void setNearTime(String nearTime) {
        this.nearTime = nearTime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
