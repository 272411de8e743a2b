package com.ellezo.pratt.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Input checks: mobile number, password, Chinese ID card number, adult check.
 */
public class VerifyUtil {

    /** 11-digit mainland mobile number. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 6 to 20 characters without white space, with at least one letter and one digit. */
    private static final Pattern PWD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])\\S{6,20}$");

    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return !TextUtils.isEmpty(pwd) && PWD.matcher(pwd).matches();
    }

    /**
     * An 18-digit ID number (valid birth date and check digit) or a 15-digit one (valid birth date).
     */
    public static boolean isIDNumber(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (ID_18.matcher(idCard).matches()) {
            if (getBirthday(idCard) == null) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
        }
        if (ID_15.matcher(idCard).matches()) {
            return getBirthday(idCard) != null;
        }
        return false;
    }

    /**
     * Whether the holder of the ID number is at least 18 years old today.
     */
    public static boolean ifGrown_up(String idCard) {
        Calendar birthday = getBirthday(idCard);
        if (birthday == null) {
            return false;
        }
        birthday.add(Calendar.YEAR, 18);
        return !birthday.after(Calendar.getInstance());
    }

    /** The birth date encoded in an 18- or 15-digit ID number, or null. */
    private static Calendar getBirthday(String idCard) {
        if (idCard == null) {
            return null;
        }
        int year;
        int month;
        int day;
        try {
            if (idCard.length() == 18) {
                year = Integer.parseInt(idCard.substring(6, 10));
                month = Integer.parseInt(idCard.substring(10, 12));
                day = Integer.parseInt(idCard.substring(12, 14));
            } else if (idCard.length() == 15) {
                year = 1900 + Integer.parseInt(idCard.substring(6, 8));
                month = Integer.parseInt(idCard.substring(8, 10));
                day = Integer.parseInt(idCard.substring(10, 12));
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        if (calendar.after(Calendar.getInstance())) {
            return null;
        }
        return calendar;
    }
}
