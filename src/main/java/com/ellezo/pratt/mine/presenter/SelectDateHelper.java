/*
 * Builds the option lists for a date filter as SelectDateData entries, with flag choosing the
 * list. Flag 6 gives a "全部" entry plus fixed month intervals. Every other flag gives "全部" followed
 * by year and month pairs around the current month. The format, calendar, current month text and
 * result list are fields set when the helper is built. Each initDatas call therefore adds to the
 * same list and moves the same calendar, starting from wherever the previous call left it.
 */
package com.ellezo.pratt.mine.presenter;

import com.ellezo.pratt.mine.model.SelectDateData;
import com.ellezo.pratt.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SelectDateHelper {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    private Calendar calendar = Calendar.getInstance();
    /**
     * Computed once at construction, so currentTime stays fixed at the month in which the helper
     * was built.
     */
    private String currentTime = format.format(calendar.getTime());
    private ArrayList<SelectDateData> arrayList = new ArrayList<>();

    public ArrayList<SelectDateData> initDatas(int flag) {
        if (flag == 6) {
            SelectDateData selectDateData = new SelectDateData();
            selectDateData.setNearTime("全部");
            // The "全部" option carries a null interval; the other options carry month counts "1",
            // "3" and "6" as text.
            selectDateData.setInterval(null);
            SelectDateData selectDateData1 = new SelectDateData();
            selectDateData1.setNearTime("最近一个月");
            selectDateData1.setInterval("1");
            SelectDateData selectDateData2 = new SelectDateData();
            selectDateData2.setNearTime("最近三个月");
            selectDateData2.setInterval("3");
            SelectDateData selectDateData3 = new SelectDateData();
            selectDateData3.setNearTime("最近半年");
            selectDateData3.setInterval("6");
            arrayList.add(selectDateData);
            arrayList.add(selectDateData1);
            arrayList.add(selectDateData2);
            arrayList.add(selectDateData3);
            return arrayList;

        } else {
            SelectDateData selectDateData = new SelectDateData();
            selectDateData.setNearTime("全部");
            //一月前
            calendar.add(Calendar.MONTH, -1);
            String dateTime = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime);
            //两月前
            calendar.add(Calendar.MONTH, -1);
            String dateTime1 = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime1);
            //三月前
            calendar.add(Calendar.MONTH, -1);
            String dateTime2 = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime2);
            //一月后
            calendar.add(Calendar.MONTH, 4);
            String dateTime3 = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime3);
            //两月后
            calendar.add(Calendar.MONTH, 1);
            String dateTime4 = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime4);
            //三月后
            calendar.add(Calendar.MONTH, 1);
            String dateTime5 = format.format(calendar.getTime());
            LogUtils.d("dateTime", dateTime5);


            arrayList.add(selectDateData);
            // On a first call with current month M: flag 1 lists M, M-1, M-2, M-3; flag 2 lists
            // M+3 down to M; flag 3 lists M+2 down to M; flag 4 lists M, M-1, M-2. Any other flag
            // lists all seven months from M+3 down to M-3. Every list comes after the "全部" entry.
            if (flag == 1) {
                arrayList.add(subStringDate(currentTime));
                arrayList.add(subStringDate(dateTime));
                arrayList.add(subStringDate(dateTime1));
                arrayList.add(subStringDate(dateTime2));
            } else if (flag == 2) {
                arrayList.add(subStringDate(dateTime5));
                arrayList.add(subStringDate(dateTime4));
                arrayList.add(subStringDate(dateTime3));
                arrayList.add(subStringDate(currentTime));
            } else if (flag == 3) {
                arrayList.add(subStringDate(dateTime4));
                arrayList.add(subStringDate(dateTime3));
                arrayList.add(subStringDate(currentTime));
            } else if (flag == 4) {
                arrayList.add(subStringDate(currentTime));
                arrayList.add(subStringDate(dateTime));
                arrayList.add(subStringDate(dateTime1));
            } else {
                arrayList.add(subStringDate(dateTime5));
                arrayList.add(subStringDate(dateTime4));
                arrayList.add(subStringDate(dateTime3));
                arrayList.add(subStringDate(currentTime));
                arrayList.add(subStringDate(dateTime));
                arrayList.add(subStringDate(dateTime1));
                arrayList.add(subStringDate(dateTime2));
            }

            return arrayList;
        }

    }

    private SelectDateData subStringDate(String dateTime) {
        SelectDateData selectDateData = new SelectDateData();
        // Splits the "yyyy-MM" text at the hyphen, so index 0 holds the four-digit year and index
        // 1 the two-digit month.
        String[] split = dateTime.split("-");
        selectDateData.setYear(split[0]);
        selectDateData.setMonth(split[1]);
        return selectDateData;
    }


}
