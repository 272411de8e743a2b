/*
 * Line background span for a calendar day cell: it looks up a value for that day in a map and,
 * when one is found, draws a small dot below the cell and the value under the day number.
 * drawBackground builds a date key from the cell text, reads the map, and restores the paint and
 * canvas afterwards so the rest of the line is drawn unchanged.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

import com.ellezo.pratt.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 日历日期下方绘制标记圆点及对应数值
 */
public class TextSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3;
    private final float radius;
    private final int color;
    private String data;
    private int height = 150;
    private int width = 120;
    private int dayTextSize = 20;
    private int priceTextSize = 14;
    private int marginOne = 10;
    private int marginTwo = 15;
    /**
     * Key pattern for selectDayCountMap; the pattern itself puts a 0 before the month, so map keys
     * must use the same padded form.
     */
    private String format = "%s-0%s-%s";
    private String priceFormat = "%s";
    private String singleDayFormat="0%s";
    private Context context;
    private Map<String,String> selectDayCountMap;

    public TextSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
        data = null;
    }

    public TextSpan(int color) {
        this.color = color;
        this.radius = DEFAULT_RADIUS;
        data = null;
    }

    /**
     * Only this constructor sets the map and context. With the other two the map is null, no value
     * is found, and context is never used. The map is copied, so later changes to the caller's map
     * are not seen.
     */
    public TextSpan(Context context, float radius, int color, Map<String, String> map) {
        this.context = context;
        this.radius = radius;
        this.color = color;
        this.data = data;
        selectDayCountMap = new HashMap<>(map);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        canvas.save();
        // Color and text size are saved here and put back at the end, because the paint passed in
        // is used for the rest of the line's text.
        int oldColor = paint.getColor();
        float oldTextSize = paint.getTextSize();
        final int baseLine = (height - bottom) / 2;
        canvas.translate(0, -baseLine);
        String day = text.toString();
        canvas.translate(0, baseLine);
        //得到日期文字所占区域
        Rect rectDay = new Rect();
        paint.getTextBounds(day, 0, text.length(), rectDay);
        // A one-character day such as "5" becomes "05" so it matches the two-digit day in the map
        // keys.
        if (day.length() == 1) {
            day = String.format(singleDayFormat,day);
        }
        // Year and month are fixed in this call, so only days of that one month can find a value.
        String currentDay =String.format(format, 2020, 7, day);
        String price = selectDayCountMap == null ? null : selectDayCountMap.get(currentDay);

        if (price != null) {
            price = String.format(priceFormat, price);
            paint.setColor(context.getResources().getColor(R.color.blue_button_can_click_djs));
            paint.setTextSize(priceTextSize);
            Rect rect = new Rect();
            paint.getTextBounds(price, 0, price.length(), rect);
            int centerX = (left + right) / 2;
            canvas.drawCircle(centerX, bottom+radius, radius, paint);
            // The value is centered in the fixed 120 width, not between left and right, e.g. a
            // 40-pixel-wide value starts at (120 - 40) / 2 = 40. Its baseline is the day text
            // height plus 10 + 15, so a 20-pixel-high day gives 45.
            canvas.drawText(price, (width - rect.width() ) / 2, rectDay.height() + marginOne + marginTwo, paint);
        }
        paint.setColor(oldColor);
        paint.setTextSize(oldTextSize);
        canvas.restore();
    }
}
