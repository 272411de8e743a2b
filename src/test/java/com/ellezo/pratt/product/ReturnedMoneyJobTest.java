package com.ellezo.pratt.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The returned-money plan of an investor: two lists with a month filter, and the calendar. */
public class ReturnedMoneyJobTest extends AppTestBase {

    @Test
    public void planListsAndMonthFilter() {
        MainActivity main = mineTab();
        ReturnedMoneyPlanActivity first = openPlan(main).get();
        List<List<String>> waiting = rows(first, 0);
        System.out.println(screen(first));
        System.out.println(waiting);
        assertEquals(8, waiting.size());
        assertTrue(waiting.get(0).containsAll(SubscriptionRecordJobTest.list("稳享十号180天", "待收本金：", "2026-12-28", "2026-09-29")));
        assertTrue(waiting.get(7).containsAll(SubscriptionRecordJobTest.list("稳享十一号180天", "2027-04-08")));
        assertTrue(visibleTexts(first.findViewById(R.id.view_pager_tab_indicator)).containsAll(
                SubscriptionRecordJobTest.list("821,041.11", "待收本金收益（元）", "308,013.69", "已收本金收益（元）")));

        // the screen opened again while the first is still open (as a page's link to the plan does)
        ReturnedMoneyPlanActivity plan = openPlan(main).get();
        assertEquals(8, rows(plan, 0).size());
        TextView month = plan.findViewById(R.id.tv_select_time);
        month.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.options_choose);
        assertEquals("2026年12月", ((TextView) options.getAdapter().getView(3, null, options).findViewById(R.id.tv_item_select_date)).getText().toString());
        options.performItemClick(options.getAdapter().getView(3, null, options), 3, 3);
        assertEquals("2026年12月", month.getText().toString());
        idleUntil("the month's repayments", () -> rows(plan, 0).size() == 2);
        assertTrue(rows(plan, 0).get(1).containsAll(SubscriptionRecordJobTest.list("稳享十号180天", "2026-12-28")));
        assertEquals(8, rows(first, 0).size());

        // the received list keeps its own choice ("全部")
        ((ViewPager) plan.findViewById(R.id.view_pager_view_pager)).setCurrentItem(1);
        idleUntil("the received repayments", () -> rows(plan, 1).size() == 3);
        assertEquals("全部", month.getText().toString());
        assertTrue(rows(plan, 1).get(0).containsAll(SubscriptionRecordJobTest.list("稳享九号180天", "回款本金：", "回款日期：", "2026-09-12")));
    }

    @Test
    public void calendarMonthDayAndYearGrid() {
        MainActivity main = mineTab();
        ReturnedMoneyPlanActivity plan = openPlan(main).get();
        plan.findViewById(R.id.right_tv).performClick();
        ReturnedMoneyCalendarActivity calendar = nextScreen(ReturnedMoneyCalendarActivity.class);
        ListView list = calendar.findViewById(R.id.listView);
        idleUntil("the month's repayments", () -> rows(list).size() == 4);
        System.out.println(screen(calendar));
        System.out.println(rows(list));
        List<String> texts = visibleTexts(calendar.getWindow().getDecorView());
        assertTrue(texts.containsAll(SubscriptionRecordJobTest.list("2026年12月", "12月已回款(元)", "12月待回款(元)", "12月回款信息")));
        assertTrue(rows(list).get(0).containsAll(SubscriptionRecordJobTest.list("稳享八号90天（到期支付本金收益）", "2026-12-04", "已兑付")));
        assertTrue(rows(list).get(3).containsAll(SubscriptionRecordJobTest.list("稳享十号180天（按季支付收益）", "2026-12-28", "待兑付")));

        // a marked day
        CalendarView days = calendar.findViewById(R.id.calendarView);
        tapDay(days, 2026, 12, 28);
        idleUntil("the day's repayments", () -> rows(list).size() == 2);
        assertTrue(visibleTexts(calendar.getWindow().getDecorView()).contains("12月28日回款信息"));

        // the month title opens the year grid; a month in it shows that month
        TextView title = calendar.findViewById(R.id.tv_month_day);
        title.performClick();
        assertTrue(days.isYearSelectLayoutVisible());
        assertEquals("2026", title.getText().toString());
        tap(days, days.getWidth() / 8f, yearGridY(days, 2));
        idleUntil("September's repayments", () -> rows(list).size() == 1);
        assertEquals("2026年9月", title.getText().toString());
        assertTrue(rows(list).get(0).containsAll(SubscriptionRecordJobTest.list("稳享九号180天（按季支付收益）", "2026-09-12")));

        ((View) list.getAdapter().getView(1, null, list).findViewById(R.id.ll_title)).performClick();
        assertEquals("P1010", nextScreen(ProductDetailActivity.class).getIntent().getStringExtra("product_id"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity mineTab() {
        storeSession(SubscriptionRecordJobTest.INVESTOR);
        launch();
        MainActivity main = nextScreen(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the mine tab", () -> main.findViewById(R.id.return_money_plane) != null);
        return main;
    }

    private ActivityController<ReturnedMoneyPlanActivity> openPlan(MainActivity main) {
        main.findViewById(R.id.return_money_plane).performClick();
        Intent[] started = new Intent[1];
        idleUntil("the plan to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !com.ellezo.pratt.dialog.DialogActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals(ReturnedMoneyPlanActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<ReturnedMoneyPlanActivity> controller = Robolectric.buildActivity(ReturnedMoneyPlanActivity.class, started[0]).setup();
        idleUntil("the waiting repayments", () -> rows(controller.get(), 0).size() > 0);
        return controller;
    }

    private static List<List<String>> rows(ReturnedMoneyPlanActivity plan, int tab) {
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReturnedMoneyFragment && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return rows((ListView) f.getView().findViewById(R.id.listView));
            }
        }
        return new ArrayList<>();
    }

    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        if (list.getAdapter() == null) {
            return rows;
        }
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(visibleTexts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    private void tapDay(CalendarView view, int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float top = 30 * view.getResources().getDisplayMetrics().density;
        float cellHeight = (view.getHeight() - top) / 6;
        tap(view, view.getWidth() / 7f * (cell % 7 + 0.5f), top + cellHeight * (cell / 7 + 0.5f));
    }

    private static float yearGridY(CalendarView view, int row) {
        float top = 30 * view.getResources().getDisplayMetrics().density;
        return top + (view.getHeight() - top) / 3 * (row + 0.5f);
    }

    private void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Like next(), passing over the activity popup (DialogActivity) the main screen may open. */
    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> T nextScreen(Class<T> expected) {
        android.content.Intent[] started = new android.content.Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !com.ellezo.pratt.dialog.DialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }
}
