/*
 * Turns numeric strings and doubles into display text for amounts: two-decimal money, whole
 * numbers with thousands grouping, values scaled to units of 10000, and decimals with trailing
 * zeros trimmed. String overloads treat null or empty input as zero, then call Double.parseDouble,
 * which throws NumberFormatException on other non-numeric text, including grouped text with
 * commas; formatDoubleString strips those commas first. DecimalFormat rounds half-even unless the
 * value is cut beforehand, as formatDoubleForCalculate does.
 */
package com.ellezo.pratt.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtils {
    /**
     * Double类型的字符串转成没有逗号的字符串
     * @param str
     * @return
     */
    public static String formatDoubleString(String str) {
        // "1,234.5" becomes "1234.5"; null, empty or comma-free input is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.contains(",")) {
            return str.replaceAll(",", "");
        } else {
            return str;
        }
    }

    /**
     * 保留2尾小数点
     * 避免出现负0
     * Double 类型的保留两尾
     *
     * @param value
     * @return
     */
    public static String formatDouble(double value) {
        // Negative zero compares equal to 0, so it takes the "0.00" branch instead of being
        // formatted as "-0.00".
        if (value != 0) {
            DecimalFormat df;
            // The grouped pattern has no forced integer digit, so it is used only for values above
            // 1: 1234.5 gives "1,234.50". The value 0.5 uses "0.00" and gives "0.50" rather than
            // ".50".
            if (value > 1) {
                df = new DecimalFormat(",###,###.00");
            } else {
                df = new DecimalFormat("0.00");
            }
            return df.format(value);
        } else {
            return "0.00";
        }
    }

    /**
     * 避免出现负0
     * 保留2尾小数点
     * 账户总资产[Double 类型的保留两尾]
     *
     * @param value
     * @return
     */
    public static String formatDoubleForCalculate(double value) {
        String str = "";
        DecimalFormat df;
        if (value != 0) {
            // BigDecimal.valueOf takes the shortest decimal form of the double, and ROUND_DOWN cuts
            // toward zero. So 1.999 gives 1.99, and 0.29 gives 0.29.
            BigDecimal b = BigDecimal.valueOf(value);
            double f1 = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();//舍去多余小数    2为要保留的小数位数
            if (value > 1) {
                df = new DecimalFormat(",###,###.00");
            } else {
                df = new DecimalFormat("0.00");
            }
            str = df.format(f1);
        } else {
            str = "0.00";
        }
        return str;
    }

    /**
     * 字符串去单位，算成万，去尾（字符串）
     *
     * @param value
     * @return
     */
    public static String formatDoubleNoRadixUnit(String value) {
        String str = "";
        DecimalFormat df;
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        double temp_value = Double.parseDouble(value);
        if (temp_value != 0) {
            // Scales to units of 10000 and rounds half-even to a whole number, so 35000 gives "4"
            // and 25000 gives "2".
            temp_value = temp_value / 10000;
            df = new DecimalFormat(",###,###");
            str = df.format(temp_value);
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 字符串去单位，保留2尾（字符串）
     *
     * @param value
     * @return
     */
    public static String formatDoubleNoRadixUnitForWan(String value) {
        String str = "";
        DecimalFormat df;
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        double temp_value = Double.parseDouble(value);
        if (temp_value != 0) {
            // No scaling happens here, so 12345.678 gives "12,345.68".
            df = new DecimalFormat(",###,###.00");
            str = df.format(temp_value);
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 去单位，算成万，去尾（double）
     *
     * @param value
     * @return
     */
    public static String formatDoubleNoRadixUnit(double value) {
        String str = "";
        DecimalFormat df;
        if (value != 0) {
            double temp_value = value / 10000;
            df = new DecimalFormat(",###,###");
            str = df.format(temp_value);
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 避免出现负0
     * 保留2尾小数点
     * Double 类型的保留两尾
     *
     * @param value
     * @return
     */
    public static String formatDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        double temp_value = Double.parseDouble(value);
        return formatDouble(temp_value);
    }

    /**
     * 去掉小数，按千分位格式化（传入空串 返回0）
     *
     * @param value
     * @return
     */
    public static String formatDoubleNoRadix(String value) {
        String str = "";
        DecimalFormat df;
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        double temp_value = Double.parseDouble(value);
        if (temp_value != 0) {
            df = new DecimalFormat(",###,###");
            // Rounds half-even to a whole number, so 2.5 gives "2" and 1234.6 gives "1,235".
            str = df.format(temp_value);
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 产品详情 添加 起投单位
     *
     * @param value
     * @return
     */
    public static String formatDounleforProductDetial1(String value) {
        String str = "";
        DecimalFormat df;
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        double temp_value = Double.parseDouble(value);
        if (temp_value != 0) {
            df = new DecimalFormat(",###,###");
            // Amounts of 10000 or more are shown in 万. 50000 gives "5万起投，", and 15000 gives
            // "1.5万起投，".
            if (temp_value >= 10000) {
                str = new DecimalFormat(",###,###.####").format(temp_value / 10000) + "万起投，";
            } else {
                // Below 10000 the amount keeps its grouping, so 5000 gives "5,000元起投，".
                str = df.format(temp_value) + "元起投，";
            }
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 产品详情 添加 元递增
     *
     * @param value
     * @return
     */
    public static String formatDounleforProductDetial2(String value) {
        String str = "";
        DecimalFormat df;
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        double temp_value = Double.parseDouble(value);
        if (temp_value != 0) {
            df = new DecimalFormat(",###,###");
            if (temp_value >= 10000) {
                // The scaled amount is rounded half-even to a whole number, so 15000 and 20000
                // both give "2万递增".
                str = df.format(temp_value / 10000) + "万递增";
            } else {
                str = df.format(temp_value) + "元递增";
            }
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * 去掉小数末尾多余的0和小数点
     * 预期最新业绩
     *
     * @param value
     * @return
     */
    public static String formatDoubleForEarnings(double value) {
        String str = String.valueOf(value);
        if (value != 0) {
            // A trailing zero is cut only while a dot remains, and resetting i keeps the loop
            // running until nothing more is cut. A dot left at the end is then removed, so 3.0
            // becomes "3".
            for (int i = 0; i < str.length(); i++) {
                if (str.contains(".") && str.endsWith("0")) {
                    str = str.substring(0, str.length() - 1);
                    i = 0;
                }
                if (str.endsWith(".")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            return str;
        } else {
            return "0";
        }

    }

    /**
     * 去掉小数末尾多余的0和小数点
     * 预期最新业绩
     *
     * @param value
     * @return
     */
    public static String formatDoubleForEarnings(String value) {
        if (!TextUtils.isEmpty(value)) {
            String str = value;
            for (int i = 0; i < str.length(); i++) {
                // Text without a dot is left alone, so "100" stays "100", while "1.500" becomes
                // "1.5" and "2.00" becomes "2".
                if (str.contains(".") && str.endsWith("0")) {
                    str = str.substring(0, str.length() - 1);
                    i = 0;
                }
                if (str.endsWith(".")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            return str;
        } else {
            return "0";
        }

    }

    /**
     * 字符串转double型
     *
     * @param value
     * @return
     */
    public static double stringTODouble(String value) {
        double s = 0;
        if (TextUtils.isEmpty(value)) {
            // Empty input and text that fails to parse both give 0.
            return s;
        }
        try {
            s = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return s;
    }
}
