/*
 * Puts a small dot under each calendar day whose "yyyy-MM-dd" string is a key of the map given to
 * the constructor. The map is copied at construction, so later changes to the caller's map have no
 * effect. shouldDecorate formats the day and checks that key, also remembering the matching value
 * in selectDayCount, and decorate adds a radius-5 DotSpan in the given color.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.DateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Decorate several days with a dot
 */
public class EventDecorator implements DayViewDecorator {

    private int color;
    private Map<String, String> selectDayCountMap;
    private final Drawable drawable;
    private Context context;
    private HashSet<CalendarDay> dates;
    private String selectDayCount;

    public EventDecorator(Context context, int color, Map<String, String> map) {
        this.context = context;
        this.color = color;
        drawable = context.getResources().getDrawable(R.drawable.bg_count);
        this.selectDayCountMap = new HashMap<>(map);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        String currentDay = DateUtils.dateFormat(day.getDate(), "yyyy-MM-dd");
        if(selectDayCountMap.containsKey(currentDay)){
            selectDayCount =  selectDayCountMap.get(currentDay);
        }
        return selectDayCountMap.containsKey(currentDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));
    }
}
