/*
 * Walks an investor from the mine tab of MainActivity into ReturnedMoneyPlanActivity and its
 * calendar screen, and asserts on the texts that rows and headers show. mineTab stores the session
 * and opens the mine tab. openPlan clicks the plan entry and builds the started activity itself,
 * then waits until its first page has rows. rows reads one ReturnedMoneyFragment's list, chosen by
 * its "position" argument. Expected counts and days come from REPAYMENTS: each day goes through
 * server.seedDay, and repaymentsIn filters the table by month and against today. Calendar taps are
 * synthetic touches that tapDay, yearGridY and tap aim at computed cell centres.
 */
package com.ellezo.pratt.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.ReturnedMoneyCalendarActivity;
import com.ellezo.pratt.product.view.ReturnedMoneyFragment;
import com.ellezo.pratt.product.view.ReturnedMoneyPlanActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The returned-money plan of an investor: two lists with a month filter, and the calendar. */
public class ReturnedMoneyJobTest extends AppTestBase {

    /**
     * Opens the plan twice from the same main screen, filters the second one's waiting list by
     * month, and checks that the first screen's list keeps all its rows.
     */
    @Test
    public void planListsAndMonthFilter() {
        MainActivity main = mineTab();
        ReturnedMoneyPlanActivity first = openPlan(main).get();
        // Page 0 is the waiting list. Its rows are the texts of each adapter row, so prefixes such
        // as "待收本金：" appear as separate entries next to the values.
        List<List<String>> waiting = rows(first, 0);
        System.out.println(screen(first));
        System.out.println(waiting);
        assertEquals(8, waiting.size());
        assertTrue(waiting.get(0).containsAll(SubscriptionRecordJobTest.list("稳享十号180天", "待收本金：", day("2026-12-28"), day("2026-09-29"))));
        assertTrue(waiting.get(7).containsAll(SubscriptionRecordJobTest.list("稳享十一号180天", day("2027-04-08"))));
        // The totals sit in the tab indicator and fill in after the load, so they are polled
        // rather than read once.
        idleUntil("the plan's totals", () -> visibleTexts(first.findViewById(R.id.view_pager_tab_indicator)).containsAll(
                SubscriptionRecordJobTest.list("821,041.11", "待收本金收益（元）", "308,013.69", "已收本金收益（元）")));

        // the screen opened again while the first is still open (as a page's link to the plan does)
        ReturnedMoneyPlanActivity plan = openPlan(main).get();
        // The second screen is built from its own captured intent, so it loads its own eight rows
        // independently of the first.
        assertEquals(8, rows(plan, 0).size());
        TextView month = plan.findViewById(R.id.tv_select_time);
        month.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.options_choose);
        // the month of the next repayments: the options are this month (3) and the two after it
        LocalDate next = server.seedDay("2026-12-28");
        // Index 3 is used when the next repayment falls in the current month, and index 2 for any
        // other month. The label assertion that follows confirms the chosen row really shows that
        // month before it is clicked.
        int option = YearMonth.from(next).equals(YearMonth.now()) ? 3 : 2;
        String label = next.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        assertEquals(label, ((TextView) options.getAdapter().getView(option, null, options).findViewById(R.id.tv_item_select_date)).getText().toString());
        // The option is clicked through a freshly bound row view, and the month TextView must then
        // show the same "yyyy年MM月" label.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        assertEquals(label, month.getText().toString());
        // The expected count keeps only repayments in that month dated today or later, matching
        // the waiting list.
        int inMonth = repaymentsIn(YearMonth.from(next), false).size();
        idleUntil("the month's repayments", () -> rows(plan, 0).size() == inMonth);
        assertTrue(rows(plan, 0).get(1).containsAll(SubscriptionRecordJobTest.list("稳享十号180天", day("2026-12-28"))));
        // The first screen still has its eight rows, so the filter belongs to one screen and does
        // not leak between instances.
        assertEquals(8, rows(first, 0).size());

        // the received list keeps its own choice ("全部")
        ((ViewPager) plan.findViewById(R.id.view_pager_view_pager)).setCurrentItem(1);
        // Page 1 loads its received rows only after the pager moves to it, hence the wait for
        // three rows.
        idleUntil("the received repayments", () -> rows(plan, 1).size() == 3);
        // The shared month TextView now shows page 1's own choice, not the month picked on page 0.
        assertEquals("全部", month.getText().toString());
        assertTrue(rows(plan, 1).get(0).containsAll(SubscriptionRecordJobTest.list("稳享九号180天", "回款本金：", "回款日期：", day("2026-09-12"))));
    }

    /**
     * From the plan's right-hand title button to the calendar: this month's list, a single day,
     * then another month picked from the year grid, ending with a row opening the product detail.
     */
    @Test
    public void calendarMonthDayAndYearGrid() {
        MainActivity main = mineTab();
        ReturnedMoneyPlanActivity plan = openPlan(main).get();
        plan.findViewById(R.id.right_tv).performClick();
        ReturnedMoneyCalendarActivity calendar = nextScreen(ReturnedMoneyCalendarActivity.class);
        ListView list = calendar.findViewById(R.id.listView);
        // it opens on this month: the repayments that fall in it, received before today
        YearMonth now = YearMonth.now();
        // withReceived is true here because the calendar lists the whole month, including days
        // before today.
        List<String[]> shown = repaymentsIn(now, true);
        idleUntil("the month's repayments", () -> rows(list).size() == shown.size());
        System.out.println(screen(calendar));
        System.out.println(rows(list));
        int m = now.getMonthValue();
        List<String> texts = visibleTexts(calendar.getWindow().getDecorView());
        assertTrue(texts.containsAll(SubscriptionRecordJobTest.list(now.getYear() + "年" + m + "月", m + "月已回款(元)", m + "月待回款(元)", m + "月回款信息")));
        // Each row must show the name joined with the repayment type, the ISO day, and "已兑付" for a
        // day before today or "待兑付" otherwise.
        for (int i = 0; i < shown.size(); i++) {
            LocalDate d = server.seedDay(shown.get(i)[0]);
            assertTrue(rows(list).get(i).containsAll(SubscriptionRecordJobTest.list(shown.get(i)[2] + shown.get(i)[3], d.toString(),
                    d.isBefore(LocalDate.now()) ? "已兑付" : "待兑付")));
        }

        // a marked day
        CalendarView days = calendar.findViewById(R.id.calendarView);
        // The first repayment of the month is tapped, so the current month must hold at least one
        // entry in REPAYMENTS.
        LocalDate marked = server.seedDay(shown.get(0)[0]);
        tapDay(days, marked.getYear(), marked.getMonthValue(), marked.getDayOfMonth());
        // Same-day entries are counted. For a month holding both 2026-12-28 rows, onDay is 2 and
        // the day's list must have two rows.
        int onDay = (int) shown.stream().filter(r -> r[0].equals(shown.get(0)[0])).count();
        idleUntil("the day's repayments", () -> rows(list).size() == onDay && rows(list).get(0).contains(marked.toString()));
        assertTrue(visibleTexts(calendar.getWindow().getDecorView()).contains(m + "月" + marked.getDayOfMonth() + "日回款信息"));

        // the month title opens the year grid; another month of the year with repayments shows them
        TextView title = calendar.findViewById(R.id.tv_month_day);
        // Clicking the month title switches the calendar to its year grid, and the title then
        // shows only the year.
        title.performClick();
        assertTrue(days.isYearSelectLayoutVisible());
        assertEquals(String.valueOf(now.getYear()), title.getText().toString());
        // The first table entry in the current year but outside the current month is chosen, in
        // table order. The rest of the test needs such an entry to exist.
        YearMonth other = null;
        for (String[] r : REPAYMENTS) {
            YearMonth ym = YearMonth.from(server.seedDay(r[0]));
            if (other == null && ym.getYear() == now.getYear() && !ym.equals(now)) {
                other = ym;
            }
        }
        // The year grid has 4 columns and 3 rows of months. For March, cell 2 gives column 2 and
        // row 0, so x = width/4 × 2.5. For September, cell 8 gives column 0 and row 2.
        int cell = other.getMonthValue() - 1;
        tap(days, days.getWidth() / 4f * (cell % 4 + 0.5f), yearGridY(days, cell / 4));
        List<String[]> inOther = repaymentsIn(other, true);
        String first = server.seedDay(inOther.get(0)[0]).toString();
        idleUntil("the other month's repayments", () -> rows(list).size() == inOther.size() && rows(list).get(0).contains(first));
        assertEquals(other.getYear() + "年" + other.getMonthValue() + "月", title.getText().toString());
        assertTrue(rows(list).get(0).contains(inOther.get(0)[2] + inOther.get(0)[3]));

        ((View) list.getAdapter().getView(1, null, list).findViewById(R.id.ll_title)).performClick();
        assertEquals(inOther.get(0)[1], nextScreen(ProductDetailActivity.class).getIntent().getStringExtra("product_id"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The investor's repayments as the data file dates them (the stand-in moves them to today's
     * time): day, product, name, repayment type; in the order the stand-in lists them.
     */
    private static final String[][] REPAYMENTS = {
            {"2026-09-12", "P1010", "稳享九号180天", "（按季支付收益）"},
            {"2026-12-04", "P1009", "稳享八号90天", "（到期支付本金收益）"},
            {"2026-12-11", "P1010", "稳享九号180天", "（按季支付收益）"},
            {"2026-12-28", "P1011", "稳享十号180天", "（按季支付收益）"},
            {"2026-12-28", "P1011", "稳享十号180天", "（按季支付收益）"},
            {"2027-01-08", "P1008", "稳享十一号180天", "（按季支付收益）"},
            {"2027-02-07", "P1003", "新手专享30天", "（到期支付本金收益）"},
            {"2027-02-07", "P1007", "稳享十二号90天", "（到期支付本金收益）"},
            {"2027-03-28", "P1011", "稳享十号180天", "（按季支付收益）"},
            {"2027-03-28", "P1011", "稳享十号180天", "（按季支付收益）"},
            {"2027-04-08", "P1008", "稳享十一号180天", "（按季支付收益）"}};

    /**
     * LocalDate.toString gives "yyyy-MM-dd", the form the rows show.
     */
    private String day(String seeded) {
        return server.seedDay(seeded).toString();
    }

    /** The repayments that fall in the month as the stand-in dates them; received ones only if asked. */
    private List<String[]> repaymentsIn(YearMonth month, boolean withReceived) {
        // Table order is kept. A day equal to today is not before today, so it counts as waiting
        // even when received ones are excluded.
        List<String[]> list = new ArrayList<>();
        for (String[] r : REPAYMENTS) {
            LocalDate d = server.seedDay(r[0]);
            if (YearMonth.from(d).equals(month) && (withReceived || !d.isBefore(LocalDate.now()))) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * The session must be stored before launch so the main screen opens logged in. The wait ends
     * when the mine tab has inflated the plan entry.
     */
    private MainActivity mineTab() {
        storeSession(SubscriptionRecordJobTest.INVESTOR);
        launch();
        MainActivity main = nextScreen(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the mine tab", () -> main.findViewById(R.id.return_money_plane) != null);
        return main;
    }

    /**
     * Returns the controller so a test can open several plans at once.
     */
    private ActivityController<ReturnedMoneyPlanActivity> openPlan(MainActivity main) {
        main.findViewById(R.id.return_money_plane).performClick();
        Intent[] started = new Intent[1];
        // Intents of the DialogActivity popup are consumed and skipped, so the first other
        // activity started after the click is the one that gets checked.
        idleUntil("the plan to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !com.ellezo.pratt.dialog.DialogActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals(ReturnedMoneyPlanActivity.class.getName(), started[0].getComponent().getClassName());
        // The activity is built from the captured intent and taken through setup, because the
        // click only records the start.
        ActivityController<ReturnedMoneyPlanActivity> controller = Robolectric.buildActivity(ReturnedMoneyPlanActivity.class, started[0]).setup();
        // openPlan returns only once page 0 has at least one row, so an empty waiting list would
        // make it time out.
        idleUntil("the waiting repayments", () -> rows(controller.get(), 0).size() > 0);
        return controller;
    }

    /**
     * A fragment counts only once its view exists. Until then an empty list is returned, so
     * idleUntil polls keep waiting instead of failing.
     */
    private static List<List<String>> rows(ReturnedMoneyPlanActivity plan, int tab) {
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReturnedMoneyFragment && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return rows((ListView) f.getView().findViewById(R.id.listView));
            }
        }
        return new ArrayList<>();
    }

    /**
     * The Calendar is cleared and set to day 1 of the month, with the month value made zero-based.
     * DAY_OF_WEEK − 1 puts Sunday in column 0. For a month that starts on a Wednesday (DAY_OF_WEEK
     * 4), day 10 is cell 3 + 9 = 12, which is column 5 of row 1.
     */
    private void tapDay(CalendarView view, int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // A 30 dp band at the top is left out of the grid, and six week rows share the rest of the
        // height.
        float top = 30 * view.getResources().getDisplayMetrics().density;
        float cellHeight = (view.getHeight() - top) / 6;
        tap(view, view.getWidth() / 7f * (cell % 7 + 0.5f), top + cellHeight * (cell / 7 + 0.5f));
    }

    /**
     * Returns the vertical centre of a year-grid row, with the same 30 dp top band and three rows.
     */
    private static float yearGridY(CalendarView view, int row) {
        float top = 30 * view.getResources().getDisplayMetrics().density;
        return top + (view.getHeight() - top) / 3 * (row + 0.5f);
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, so the view reads them as a tap. The
     * main looper is then idled so the tap's handlers have run when this returns.
     */
    private void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Like next(), passing over the activity popup (DialogActivity) the main screen may open. */
    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> T nextScreen(Class<T> expected) {
        // Started intents are drained until one is not DialogActivity, then the expected class is
        // asserted and that activity is started through start().
        android.content.Intent[] started = new android.content.Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !com.ellezo.pratt.dialog.DialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }
}
