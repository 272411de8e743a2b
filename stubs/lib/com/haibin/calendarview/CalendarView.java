// Stand-in for the com.haibin CalendarView library's CalendarView, written for this project from
// its caller (product/view/ReturnedMoneyCalendarActivity). A simple month grid drawn in code.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month as a grid of days (six rows under a row of weekday names). A horizontal fling
 * moves to the next or previous month within the range; the first day of the new month (today
 * in the current month) becomes selected and the select and month-change listeners are told.
 * Tapping a day selects it ({@code isClick} true), or reports it as out of range. Days added with
 * {@link #addSchemeDate(Map)} show their scheme text in the scheme colour.
 * The year layout ({@link #showYearSelectLayout(int)}) shows the twelve months of a year; a fling
 * changes the year, a tap on a month closes it and shows that month.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int ROWS = 6;
    private static final String[] WEEK_FROM_SUN = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3D8BFF;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;
    private static final int OUT_OF_RANGE_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private boolean weekStartsOnSunday = true;
    private int minKey = Calendar.dateKey(1971, 1, 1);
    private int maxKey = Calendar.dateKey(2055, 12, 31);

    private boolean yearLayoutVisible;
    private int yearLayoutYear;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showYear = today.getYear();
        showMonth = today.getMonth();
        selected = Calendar.of(today.getYear(), today.getMonth(), today.getDay());
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int step = velocityX < 0 ? 1 : -1;
                if (yearLayoutVisible) {
                    changeYearLayout(yearLayoutYear + step);
                } else {
                    moveMonth(step);
                }
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- API used by the app

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    /** Limits the dates that can be shown and selected, both ends included. */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = Calendar.dateKey(minYear, minYearMonth, minYearDay);
        maxKey = Calendar.dateKey(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    /** Puts Sunday in the first column. */
    public void setWeekStarWithSun() {
        weekStartsOnSunday = true;
        invalidate();
    }

    /** Shows today's month with today selected. */
    public void scrollToCurrent() {
        yearLayoutVisible = false;
        boolean monthChanged = showYear != today.getYear() || showMonth != today.getMonth();
        showYear = today.getYear();
        showMonth = today.getMonth();
        selected = Calendar.of(today.getYear(), today.getMonth(), today.getDay());
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(copyOf(selected), false);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Adds these marked days (keyed by {@link Calendar#toString()}), replacing marks of the same day. */
    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates == null) {
            return;
        }
        for (Calendar c : schemeDates.values()) {
            if (c != null) {
                schemes.put(c.toString(), c);
            }
        }
        invalidate();
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayoutVisible;
    }

    /** Shows the twelve months of {@code year}. */
    public void showYearSelectLayout(int year) {
        yearLayoutVisible = true;
        yearLayoutYear = year;
        invalidate();
    }

    // ---------------------------------------------------------------- navigation

    private void changeYearLayout(int year) {
        if (Calendar.dateKey(year, 12, 31) < minKey || Calendar.dateKey(year, 1, 1) > maxKey) {
            return;
        }
        yearLayoutYear = year;
        invalidate();
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void moveMonth(int step) {
        int index = showYear * 12 + (showMonth - 1) + step;
        showMonthOf(index / 12, index % 12 + 1);
    }

    /** Shows the given month if it lies in the range, selects its default day and tells the listeners. */
    private void showMonthOf(int year, int month) {
        if (Calendar.dateKey(year, month, daysInMonth(year, month)) < minKey
                || Calendar.dateKey(year, month, 1) > maxKey) {
            return;
        }
        boolean changed = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        yearLayoutVisible = false;
        if (!changed) {
            invalidate();
            return;
        }
        int day = year == today.getYear() && month == today.getMonth() ? today.getDay() : 1;
        int key = Calendar.dateKey(year, month, day);
        if (key < minKey) {
            day = minKey % 100;
        } else if (key > maxKey) {
            day = maxKey % 100;
        }
        selected = Calendar.of(year, month, day);
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(copyOf(selected), false);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void onTap(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float top = weekBarHeight();
        if (y < top || cellWidth <= 0) {
            return;
        }
        float cellHeight = (getHeight() - top) / ROWS;
        if (yearLayoutVisible) {
            int col = (int) (x / (getWidth() / 4f));
            int row = (int) ((y - top) / ((getHeight() - top) / 3f));
            if (col < 0 || col > 3 || row < 0 || row > 2) {
                return;
            }
            showMonthOf(yearLayoutYear, row * 4 + col + 1);
            return;
        }
        int col = (int) (x / cellWidth);
        int row = (int) ((y - top) / cellHeight);
        int day = row * 7 + col - firstColumn(showYear, showMonth) + 1;
        if (col < 0 || col > 6 || day < 1 || day > daysInMonth(showYear, showMonth)) {
            return;
        }
        Calendar tapped = dayOf(showYear, showMonth, day);
        int key = Calendar.dateKey(showYear, showMonth, day);
        if (key < minKey || key > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(tapped);
            }
            return;
        }
        selected = Calendar.of(showYear, showMonth, day);
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(tapped, true);
        }
    }

    /** The day with its scheme, if it has one. */
    private Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.of(year, month, day);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        return c;
    }

    private Calendar copyOf(Calendar c) {
        return dayOf(c.getYear(), c.getMonth(), c.getDay());
    }

    private int firstColumn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int dayOfWeek = c.get(java.util.Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday
        return weekStartsOnSunday ? dayOfWeek : (dayOfWeek + 6) % 7;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    // ---------------------------------------------------------------- measuring and drawing

    private float dp(float value) {
        return value * density;
    }

    private float weekBarHeight() {
        return dp(30);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = (int) (weekBarHeight() + ROWS * dp(46));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (yearLayoutVisible) {
            drawYear(canvas);
        } else {
            drawMonth(canvas);
        }
    }

    private void drawMonth(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float top = weekBarHeight();
        float cellHeight = (getHeight() - top) / ROWS;

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(WEEK_COLOR);
        paint.setFakeBoldText(false);
        for (int i = 0; i < 7; i++) {
            String name = WEEK_FROM_SUN[weekStartsOnSunday ? i : (i + 1) % 7];
            canvas.drawText(name, cellWidth * (i + 0.5f), top / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }

        int first = firstColumn(showYear, showMonth);
        int days = daysInMonth(showYear, showMonth);
        float dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        float schemeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = top + cellHeight * (cell / 7 + 0.5f);
            int key = Calendar.dateKey(showYear, showMonth, day);
            boolean isSelected = selected != null && selected.getYear() == showYear
                    && selected.getMonth() == showMonth && selected.getDay() == day;
            boolean isToday = key == Calendar.dateKey(today.getYear(), today.getMonth(), today.getDay());
            boolean inRange = key >= minKey && key <= maxKey;

            if (isSelected) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.42f, paint);
            }
            paint.setTextSize(dayTextSize);
            paint.setFakeBoldText(isToday);
            paint.setColor(isSelected ? Color.WHITE : !inRange ? OUT_OF_RANGE_COLOR
                    : isToday ? SELECTED_COLOR : TEXT_COLOR);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2 - dp(4), paint);

            Calendar scheme = schemes.get(Calendar.of(showYear, showMonth, day).toString());
            if (scheme != null) {
                paint.setFakeBoldText(false);
                paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor());
                String text = scheme.getScheme();
                if (text == null || text.length() == 0) {
                    canvas.drawCircle(cx, cy + dp(11), dp(2.5f), paint);
                } else {
                    paint.setTextSize(schemeTextSize);
                    canvas.drawText(text, cx, cy + dp(13), paint);
                }
            }
        }
    }

    private void drawYear(Canvas canvas) {
        float top = weekBarHeight();
        float cellWidth = getWidth() / 4f;
        float cellHeight = (getHeight() - top) / 3f;
        paint.setFakeBoldText(true);
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        canvas.drawText(String.valueOf(yearLayoutYear), getWidth() / 2f,
                top / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setFakeBoldText(false);
        for (int month = 1; month <= 12; month++) {
            int cell = month - 1;
            float cx = cellWidth * (cell % 4 + 0.5f);
            float cy = top + cellHeight * (cell / 4 + 0.5f);
            boolean current = yearLayoutYear == showYear && month == showMonth;
            boolean inRange = Calendar.dateKey(yearLayoutYear, month, daysInMonth(yearLayoutYear, month)) >= minKey
                    && Calendar.dateKey(yearLayoutYear, month, 1) <= maxKey;
            paint.setColor(current ? SELECTED_COLOR : inRange ? TEXT_COLOR : OUT_OF_RANGE_COLOR);
            canvas.drawText(month + "月", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
