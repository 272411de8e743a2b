/*
 * Converts between Date, millisecond and string forms with SimpleDateFormat, and reshapes date
 * strings by splitting them on whitespace, "-" and ":". Each method builds a new formatter per
 * call, so formatting follows the device's default locale and time zone everywhere except
 * isValidDate. Parse failures are handled per method: some throw ParseException, while others log
 * and return "" or 0. Callers such as isOutstripMinTime then compare those fallback values as if
 * they were real.
 */
package com.ellezo.pratt.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @memo 时间转换的类
 */
public class DateUtils {
    //共通日期格式
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD_ONEW = "yyyy/MM/dd";

    /***
     * 获取当前时间
     *
     * **/
    public static long getCurrentTime() {
        long l = System.currentTimeMillis();
        return l;
    }

    /**
     * 日期增减
     *
     * @param date   指定日期
     * @param day    增减的天数
     * @param format 转換日期格式
     * @return 增减后的日期
     * @throws ParseException
     */
    public static Date dateAdd(Date date, int day, String format) throws ParseException {
        if (date == null) {
            date = new Date();
        }
        if (TextUtils.isEmpty(format)) {
            format = DATE_PATTERN;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Formatting and then parsing with the same pattern drops every field the pattern lacks.
        // With the default yyyy-MM-dd, a 15:30 time becomes midnight before the days are added.
        date = sdf.parse(sdf.format(date));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, day);
        return c.getTime();
    }

    /**
     * Transfer date to specified format string
     *
     * @param date   指定日期
     * @param format 转换日期格式
     * @return 日期转换后的字符串
     */
    public static String dateFormat(Date date, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DATE_PATTERN;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 字符串转日期
     *
     * @param date   日期字符串
     * @param format 转换日期格式
     * @return 日期
     * @throws ParseException
     */
    public static Date dateParse(String date, String format) throws ParseException {
        if (TextUtils.isEmpty(format)) {
            format = DATE_PATTERN;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(date);
    }

    /**
     * 格式化为yyyy-MM-dd HH:mm:ss，时间为00:00:00时只保留日期部分
     *
     * @param value 日期
     * @return 格式化后的字符串
     */
    public static String dateTemeToDateStringIfTimeEndWithZero(@NonNull Date value) {
        String time = dateFormat(value, DATE_TIME_PATTERN);
        // A value ending in 00:00:00 is cut to its first 10 characters, which is the yyyy-MM-dd
        // part for four-digit years.
        if (time.endsWith("00:00:00")) {
            time = time.substring(0, 10);
        }
        return time;
    }

    /**
     * 添加日期
     *
     * @param datestr
     * @param yuer
     * @param intmoth
     * @return
     */
    public static String returnAddDate(String datestr, int yuer, int intmoth, int day) {
        String date = "";
        DateFormat format = new SimpleDateFormat(FORMAT_YMD_ONEW);
        try {
            Date d = format.parse(datestr);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Year, month and day are added in that order. A month step that lands on a shorter
            // month clamps the day to that month's last day before the day count is applied.
            c.add(Calendar.YEAR, yuer);
            c.add(Calendar.MONTH, intmoth);
            c.add(Calendar.DATE, day);
            Date temp_date = c.getTime();
            date = format.format(temp_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化当前时间为：yyyy/MM/dd
     *
     * @return
     */
    public static String getCurrentDateOne() {
        long ld = getCurrentTime();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMD_ONEW);
        String date = sdf.format(new Date(ld));
        return date;
    }
    /**
     * 格式化当前时间为：yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentDateOne1() {
        long ld = getCurrentTime();
        // Same pattern as DATE_TIME_PATTERN, written out in full.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(ld));
        return date;
    }

    /***
     * 判断输入的时间是否早于最短时间，time < mintime 时返回true
     *
     * @param time
     * @param mintime
     * @return
     */
    public static boolean isOutstripMinTime(String time, String mintime) {
        time = time.trim();
        mintime = mintime.trim();
        long time_long = toLong(time, FORMAT_YMD_ONEW);
        long mintime_long = toLong(mintime, FORMAT_YMD_ONEW);
        // toLong gives 0 for text it can't parse. So an unparsable time counts as earlier than any
        // valid mintime and returns true, while an unparsable mintime makes the result false.
        return time_long < mintime_long;
    }

    /***
     * 转换成整数
     * @param time   时间
     * @param format 时间格式
     * @return
     */
    public static long toLong(String time, String format) {
        DateFormat df = new SimpleDateFormat(format);
        try {
            Date date = df.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 is both the failure value and the epoch, so callers can't tell the two apart.
        return 0;
    }

    /***
     * 分割时间到分  2015-7-06 09:20:12--- 校正直接长 2015-7-06 09:20
     * @param date
     * @return
     */
    public static String splitDateToMinute(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Expects a date part and a time part separated by whitespace, with at least hours and
        // minutes in the time. The result joins them with two spaces and drops the seconds, so
        // 09:20:12 becomes 09:20.
        String[] split1 = date.split("\\s+");
        String YMD = split1[0];
        String[] split = split1[1].split(":");
        String time1 = split[0] + ":" + split[1];
        return YMD + "  " + time1;
    }

    /**
     * 分割时间  将2015-6-16 11:12:12变成6月16日  11:12
     *
     * @param date
     * @return
     */
    public static String splitDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String time_tag = "";
        String time = "";
        String[] split1 = date.split("\\s+");
        String[] split2 = split1[0].split("-");
        // Without a time part the tag stays empty, and the result ends in two spaces.
        if (split1.length > 1) {
            String[] split = split1[1].split(":");
            time_tag = split[0] + ":" + split[1];
        }
        String month = split2[1];
        // Only one leading zero is removed, so "06" becomes "6" while "10" is kept.
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        String day = split2[2];
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        time = month + "月" + day + "日";
        return time + "  " + time_tag;
    }


    /**
     * 分割时间  将2015-6-16 11:12:12变成2015年6月16日
     *
     * @param date
     * @return
     */
    public static String splitDateForYMD(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String time_tag = "";
        String[] split1 = date.split("\\s+");
        String[] split2 = split1[0].split("-");
        if (split1.length > 1) {
            String[] split = split1[1].split(":");
            time_tag = split[0] + ":" + split[1];
        }

        String year = split2[0];
        String month = split2[1];
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        String day = split2[2];
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        // Any time part is parsed but not used in the result.
        return year + "年" + month + "月" + day + "日";
    }

    /***
     * 统一格式 将2015-6-16 11:12:12变成6月16日  11:12
     *
     * @param date
     * @return
     */
    public static String splitDateStartDay(String date) {
        // Takes the same steps and gives the same output as splitDate.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String time_tag = "";
        String time = "";
        String[] split1 = date.split("\\s+");
        String[] split2 = split1[0].split("-");
        if (split1.length > 1) {
            String[] split = split1[1].split(":");
            time_tag = split[0] + ":" + split[1];
        }
        String month = split2[1];
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        String day = split2[2];
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        time = month + "月" + day + "日";
        return time + "  " + time_tag;
    }

    /**
     * 将2015年10月18日 10:10：10转换成2015年10月18日
     *
     * @param date
     * @return
     */
    public static String splitDates(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Keeps the text before the first run of whitespace, or the whole string when there is
        // none.
        String str = date.split("\\s+")[0];
        return str;
    }

    /**
     * 补0函数
     *
     * @param date
     * @return
     */
    public static String appendZero(String date) {
        // Pads only strings shorter than two characters: "7" gives "07" and "" gives "0".
        if (date.length() < 2) {
            date = "0" + date;
        }
        return date;
    }

    /**
     * 2016-12-12---2016.12.12
     *
     * @param data
     * @return
     */
    public static String splitDatePoint(String data) {
        String s = splitDates(data);
        // The "-" pattern has no special regex meaning, so every hyphen becomes a dot.
        String newDate = s.replaceAll("-", ".");
        return newDate;
    }

    /**
     * [获取]截取到提交日期型（yyyy.MM.dd）
     */
    public static String returnAddDate(String datestr) {
        if (TextUtils.isEmpty(datestr)) {
            return "";
        }
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy.MM.dd");
        String str_Day = "";
        try {
            // Parsing and re-formatting with the same pattern normalises the fields, so a
            // one-digit month or day comes back with two digits; any failure gives "".
            Date d = formatYMD.parse(datestr);
            str_Day = formatYMD.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_Day;
    }

    /**
     * 校验日期	 *
     *
     * @param date     日期
     * @param template 模板
     * @return flase 不存在
     */
    public static boolean isValidDate(String date, String template) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.CHINA);
        try {
            // Strict parsing rejects out-of-range fields, such as month 13, that lenient parsing
            // would roll over. Parsing still stops where the pattern ends, so trailing text after
            // a valid date does not cause a failure.
            format.setLenient(false);
            format.parse(date);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }
}
