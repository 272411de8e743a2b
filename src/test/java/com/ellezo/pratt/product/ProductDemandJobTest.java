/*
 * Robolectric test of the demand-registration flow, reached from the title button of the main
 * screen's products tab. It presses the confirm view with each required field missing in turn and
 * checks the toast, then fills term, amount and date and expects the records screen with two
 * registrations. click searches a view tree depth-first for a TextView with a given text.
 * nextScreen waits for the next started activity while discarding DialogActivity popups.
 */
package com.ellezo.pratt.product;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.product.view.ProductDemandRegistrationActivity;
import com.ellezo.pratt.product.view.ProductRegistrationRecordActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering a demand for products (term, amount, payment date) and the list of registrations. */
public class ProductDemandJobTest extends AppTestBase {

    @Test
    public void registerDemandAndSeeRecords() {
        storeSession(SubscriptionRecordJobTest.INVESTOR);
        launch();
        MainActivity main = nextScreen(MainActivity.class);
        main.findViewById(R.id.rl_nav_product).performClick();
        // title_right only exists once the products tab has been attached, so clicking before this
        // would hit null.
        idleUntil("the products tab", () -> main.findViewById(R.id.title_right) != null);
        main.findViewById(R.id.title_right).performClick();
        ProductDemandRegistrationActivity demand = nextScreen(ProductDemandRegistrationActivity.class);
        TagFlowLayout terms = demand.findViewById(R.id.id_flowlayout);
        idleUntil("the terms", () -> terms.getChildCount() == 5);
        // Prints a dump of the screen for diagnosis; nothing is asserted on it.
        System.out.println(screen(demand));
        assertTrue(visibleTexts(demand.getWindow().getDecorView()).containsAll(SubscriptionRecordJobTest.list(
                "登记意向后，理财规划师将在产品发售时第一时间联系您。", "不限", "3个月", "6个月", "9个月", "12个月")));
        View sure = demand.findViewById(R.id.tv_sure);

        // choosing a term drops "不限"; dropping the only term leaves none
        terms.getChildAt(1).performClick();
        // A second click on the same tag deselects it, leaving no term chosen, so confirm shows
        // the term toast.
        terms.getChildAt(1).performClick();
        sure.performClick();
        assertEquals("请选择产品期限", ShadowToast.getTextOfLatestToast());
        terms.getChildAt(1).performClick();
        terms.getChildAt(2).performClick();
        // Tags 1 and 2 are selected and tag 0 is not; the records below show this choice as
        // "3个月、6个月".
        assertEquals("[1, 2]", new ArrayList<>(terms.getSelectedList()).toString());
        sure.performClick();
        assertEquals("请输入认购金额", ShadowToast.getTextOfLatestToast());
        ((EditText) demand.findViewById(R.id.et_moneys)).setText("500000");
        sure.performClick();
        assertEquals("请输入打款日期", ShadowToast.getTextOfLatestToast());

        demand.findViewById(R.id.ll_show_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker without changing it, so the field gets the picker's default, which
        // the next lines expect to be today.
        click(picker.getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) demand.findViewById(R.id.tv_show_date)).getText().toString());

        sure.performClick();
        ProductRegistrationRecordActivity records = nextScreen(ProductRegistrationRecordActivity.class);
        assertEquals("登记成功，理财规划师将尽快与您联系", ShadowToast.getTextOfLatestToast());
        ListView list = records.findViewById(R.id.listView);
        // The list holds the new registration plus a second row whose date comes from the server's
        // seedDay.
        idleUntil("the registrations", () -> rows(list).size() == 2);
        System.out.println(rows(list));
        assertTrue(rows(list).get(0).containsAll(SubscriptionRecordJobTest.list("3个月、6个月", today)));
        assertTrue(rows(list).get(1).containsAll(SubscriptionRecordJobTest.list("3个月、6个月", server.seedDay("2026-12-30").toString())));
    }

    /**
     * Returns true as soon as a matching TextView's performClick returns true. Children are
     * searched in order, and false means no match took the click.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Like next(), passing over the activity popup (DialogActivity) the main screen may open. */
    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> T nextScreen(Class<T> expected) {
        // A one-element array lets the lambda hand the found intent back out.
        android.content.Intent[] started = new android.content.Intent[1];
        idleUntil("an activity to start", () -> {
            // getNextStartedActivity takes the intent off the queue, so each poll consumes one
            // start and DialogActivity starts are dropped for good.
            started[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !com.ellezo.pratt.dialog.DialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        // Fails if the first non-dialog activity is of a different class than expected.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The cast is unchecked, but the assertion above has already matched the class name.
        return (T) start(started[0]);
    }
}
