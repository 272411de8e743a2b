/*
 * Compares today's date, formatted yyyy/MM/dd, with a date DateUtils derives from the birthday,
 * and returns the negated DateUtils comparison.
 */
package com.ellezo.pratt.utils;

import java.util.Date;

public class IdCardUtils {
    /*
    判断用户是否成年
     */
    public static boolean isMinno(String birthday) {
        String stripday= DateUtils.returnAddDate(birthday, 17, 12, 0);
        String today=DateUtils.dateFormat(new Date(),"yyyy/MM/dd");
        return !DateUtils.isOutstripMinTime(today,stripday);
    }

}
