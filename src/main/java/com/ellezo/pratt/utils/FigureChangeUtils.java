package com.ellezo.pratt.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 改变数字大小工具类
 */
public class FigureChangeUtils {


    /**
     * Change the font size after the decimal point, or from the percent sign when there is no decimal point.
     *
     * @param context
     * @param incomeTotal
     * @return
     */
    public static SpannableStringBuilder changeFigureSize(Context context, String incomeTotal) {
        // The span starts at "." if there is one, otherwise at "%". If neither is present, indexOf
        // returns -1 and setSpan throws. "8.5%" gives ".5%" at 15sp, and "8%" gives "%" at 15sp.
        SpannableStringBuilder spannable = new SpannableStringBuilder(incomeTotal);
        if (!incomeTotal.contains(".")) {
            spannable.setSpan(new AbsoluteSizeSpan(
                            DensityUtils.sp2px(context, 15)),
                    incomeTotal.indexOf("%"), incomeTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan(
                            DensityUtils.sp2px(context, 15)),
                    incomeTotal.indexOf("."), incomeTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Change the font size after the decimal point, except for the percentage numbers.
     *
     * @param context
     * @param incomeTotal
     * @return
     */
    public static SpannableStringBuilder changeFigureSize(Context context, String incomeTotal, float size) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(incomeTotal);
        // The text must contain ".". "12.34%" sets ".34%" to the given size in sp.
        spannable.setSpan(new AbsoluteSizeSpan(
                        DensityUtils.sp2px(context, size)),
                incomeTotal.indexOf("."), incomeTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * Change the font size after the int index,except for the percentage numbers.
     *
     * @param context
     * @param incomeTotal
     * @return
     */
    public static SpannableStringBuilder changeFigureSize(Context context, String incomeTotal, int index, float size) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(incomeTotal);
        // index must be between 0 and the length. INCLUSIVE_INCLUSIVE makes text inserted later at
        // either edge take the size too.
        spannable.setSpan(new AbsoluteSizeSpan(
                        DensityUtils.sp2px(context, size)),
                index, incomeTotal.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Change the font size from the percent sign to the end.
     *
     * @param context
     * @param incomeTotal
     * @return
     */
    public static SpannableStringBuilder changePerCentFigureSize(Context context, String incomeTotal) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(incomeTotal);
        // The text must contain "%", or the -1 start makes setSpan throw.
        spannable.setSpan(new AbsoluteSizeSpan(
                        DensityUtils.sp2px(context, 15)),
                incomeTotal.indexOf("%"), incomeTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    public static SpannableString changeTextColor(String content,int color,int start,int end){
        int myColor = color;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(myColor);
        // Requires 0 ≤ start ≤ end ≤ content.length().
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString changeTextColorAndSize(String content, int pixelSize, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // pixelSize is used as raw pixels, while the other methods convert from sp with sp2px.
        spannableString.setSpan(new AbsoluteSizeSpan(pixelSize),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
