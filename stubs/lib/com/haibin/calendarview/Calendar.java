// Stand-in for the com.haibin CalendarView library's Calendar bean, written for this project from
// its caller (product/view/ReturnedMoneyCalendarActivity, which keys a map by toString()).
package com.haibin.calendarview;

/** One day (month 1-12) with an optional mark: a short text and its colour. */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    String getScheme() {
        return scheme;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.year = year;
        c.month = month;
        c.day = day;
        return c;
    }

    /** Compares the dates only: negative, zero or positive. */
    int compareDate(Calendar other) {
        return dateKey(year, month, day) - dateKey(other.year, other.month, other.day);
    }

    static int dateKey(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /** The date as yyyyMMdd, e.g. "20200727". */
    @Override
    public String toString() {
        return String.valueOf(year) + (month < 10 ? "0" + month : String.valueOf(month))
                + (day < 10 ? "0" + day : String.valueOf(day));
    }
}
