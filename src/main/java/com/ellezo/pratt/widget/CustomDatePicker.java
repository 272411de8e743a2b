/*
 * Builds its dialog in code: a button bar over five NumberPicker wheels for year, month, day, hour
 * and minute, all reading and writing one shared selected array. The range ends and the selection
 * are each held as five-int field arrays and compared through a single packed long key. Every
 * wheel change and every show runs clampSelection and then refreshPickers. As a result, the day
 * fits its month, the selection stays inside the range, and each wheel's bounds narrow only when
 * all the fields above it sit on a range end. Confirming formats the selected array whether or not
 * the time wheels are visible.
 */
package com.ellezo.pratt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with year/month/day (and optionally hour/minute) wheels, limited to the range
 * [startDate, endDate] given as "yyyy-MM-dd HH:mm". "确定" hands the chosen time to the
 * ResultHandler as "yyyy-MM-dd HH:mm"; with the time wheels hidden the hour and minute are those of
 * the time the picker was opened at (clamped into the range).
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final ResultHandler handler;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    /**
     * Range ends as {year, month(1-12), day, hour, minute}.
     */
    private final int[] start;
    private final int[] end;
    /**
     * Current selection, same layout as start/end.
     */
    private final int[] selected = new int[5];
    /**
     * Read by setRange on every refresh, so a change takes effect only through the refreshPickers
     * call in setIsLoop.
     */
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        Calendar startCal = parse(startDate);
        Calendar endCal = parse(endDate);
        // An unreadable start falls back to the current time; an unreadable end, or one before the
        // start, collapses the range to the single start minute, so each wheel offers just one
        // value.
        if (startCal == null) {
            startCal = Calendar.getInstance();
        }
        if (endCal == null || endCal.before(startCal)) {
            endCal = (Calendar) startCal.clone();
        }
        // toFields drops the seconds, so both ends are whole minutes and every key comparison
        // works at minute precision.
        start = toFields(startCal);
        end = toFields(endCal);

        dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, which comes later in this
        // constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView sure = createButton(context, "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 splits the bar evenly between the two buttons, and the 48 dp
        // height is converted to pixels.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // The index passed to createPicker is the slot of selected that the wheel's listener
        // writes, so it must follow the year, month, day, hour, minute order used by toFields and
        // key.
        yearPicker = createPicker(context, wheels, 0);
        monthPicker = createPicker(context, wheels, 1);
        dayPicker = createPicker(context, wheels, 2);
        hourPicker = createPicker(context, wheels, 3);
        minutePicker = createPicker(context, wheels, 4);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    // selected has already been clamped into [start, end], so the handler only
                    // receives times inside the range; %04d and %02d zero-pad each field to the
                    // fixed format.
                    handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                            selected[0], selected[1], selected[2], selected[3], selected[4]));
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity plus a full-width window lays the dialog along the lower edge of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // Until show is called, the selection sits at the range start, so the first refreshPickers
        // has values inside every bound.
        System.arraycopy(start, 0, selected, 0, 5);
        refreshPickers();
    }

    /**
     * Shows or hides the hour and minute wheels.
     */
    public void showSpecificTime(boolean show) {
        // A GONE wheel also gives up its share of the row, so the visible wheels widen through
        // their equal weights while the hidden fields still go into the result.
        int visibility = show ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        refreshPickers();
    }

    /**
     * Opens the picker at the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); a time outside the
     * range, or one that cannot be read, opens it at the nearest end of the range (the start for an
     * unreadable one).
     */
    public void show(String time) {
        Calendar cal = parse(time);
        if (cal == null) {
            System.arraycopy(start, 0, selected, 0, 5);
        } else {
            System.arraycopy(toFields(cal), 0, selected, 0, 5);
        }
        // The whole end or start array is copied, so a time after end opens exactly at end, hour
        // and minute included, not just with the year corrected.
        clampSelection();
        refreshPickers();
        dialog.show();
    }

    private NumberPicker createPicker(Context context, LinearLayout parent, final int field) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // tapping a wheel does not bring up the soft keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // A higher field can change the bounds of every lower wheel, so after writing the
                // new value the whole selection is clamped and all wheels are refreshed; moving
                // from day 31 of a month to a 30-day month clamps the day to 30.
                selected[field] = newVal;
                clampSelection();
                refreshPickers();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView createButton(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(gravity);
        int padding = dp(context, 16);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    /**
     * Moves the day into the selected month and the whole selection into [start, end].
     */
    private void clampSelection() {
        // The day is fixed first so that the key compared below stands for a real date.
        int maxDay = daysInMonth(selected[0], selected[1]);
        if (selected[2] > maxDay) {
            selected[2] = maxDay;
        }
        long key = key(selected);
        // Out of range, the selection snaps to the whole end array rather than to just the
        // offending field.
        if (key < key(start)) {
            System.arraycopy(start, 0, selected, 0, 5);
        } else if (key > key(end)) {
            System.arraycopy(end, 0, selected, 0, 5);
        }
    }

    /**
     * Sets each wheel's range from the range ends and the fields above it, then its value.
     */
    private void refreshPickers() {
        // Each flag needs every higher field to equal the same range end, so the month wheel is
        // limited only in the start or end year, and the minute wheel only in the exact start or
        // end hour.
        boolean atStartYear = selected[0] == start[0];
        boolean atEndYear = selected[0] == end[0];
        boolean atStartMonth = atStartYear && selected[1] == start[1];
        boolean atEndMonth = atEndYear && selected[1] == end[1];
        boolean atStartDay = atStartMonth && selected[2] == start[2];
        boolean atEndDay = atEndMonth && selected[2] == end[2];
        boolean atStartHour = atStartDay && selected[3] == start[3];
        boolean atEndHour = atEndDay && selected[3] == end[3];

        setRange(yearPicker, start[0], end[0], selected[0]);
        // When start and end share a year, both flags hold and the months run from start[1] to
        // end[1].
        setRange(monthPicker, atStartYear ? start[1] : 1, atEndYear ? end[1] : 12, selected[1]);
        // The upper day bound is the end day only in the end month; otherwise it is the length of
        // the selected month.
        setRange(dayPicker, atStartMonth ? start[2] : 1,
                atEndMonth ? end[2] : daysInMonth(selected[0], selected[1]), selected[2]);
        setRange(hourPicker, atStartDay ? start[3] : 0, atEndDay ? end[3] : 23, selected[3]);
        setRange(minutePicker, atStartHour ? start[4] : 0, atEndHour ? end[4] : 59, selected[4]);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Lowering the minimum first keeps min <= max while the maximum changes.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is set after the bounds, because NumberPicker clamps a value to the range it
        // holds at that moment.
        picker.setValue(value);
        // Wrapping is set last because changing the bounds resets it in NumberPicker, and a range
        // too short for the wheel does not wrap even when isLoop is true.
        picker.setWrapSelectorWheel(isLoop);
    }

    private static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time fields, so only the year and month decide the answer; a
        // leap-year February gives 29.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long key(int[] f) {
        // Packs the fields in base 100, so a larger key is always a later minute: year 2021, month
        // 3, day 5, hour 9, minute 7 gives 202103050907.
        return (((f[0] * 100L + f[1]) * 100L + f[2]) * 100L + f[3]) * 100L + f[4];
    }

    private static int[] toFields(Calendar cal) {
        // Calendar.MONTH counts from 0, so one is added to match the 1-12 layout, and HOUR_OF_DAY
        // gives 0-23.
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)};
    }

    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        // The full format is tried first, because parse(String) accepts a matching prefix:
        // yyyy-MM-dd would also accept a text with a time and drop it. A date-only text fails the
        // first format and comes out at midnight.
        String[] formats = {FORMAT_TIME, FORMAT_DATE};
        for (String format : formats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over into the next year.
            sdf.setLenient(false);
            try {
                Date date = sdf.parse(value);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                return cal;
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    private static int dp(Context context, float dp) {
        // The converted size is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
