/*
 * Robolectric tests of the product detail screen, each opened through openDetail, which waits
 * until the product name is on screen. The first test checks field texts and three explanatory
 * dialogs through dialogShows. It also checks the intent to the web view and that the first
 * document opens in DocumentActivity from a non-empty file. The second test checks each rejected
 * amount in the earnings dialog, then follows an accepted amount to the estimate screen and its
 * figures. nextIntent only captures the next started intent, without starting it.
 */
package com.ellezo.pratt.product;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.product.view.EarningsEstimatesActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail screen, its notes and documents, and the earnings estimate it opens. */
public class ProductDetailJobTest extends AppTestBase {

    @Test
    public void detailShowsFieldsNotesAndDocuments() {
        storeSession("13800000000");
        ProductDetailActivity detail = openDetail("P1002", "稳享二号180天");
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("180天"));
        assertTrue(texts.contains("按季支付收益，到期支付本金及剩余收益"));
        assertTrue(texts.contains("平衡型"));
        assertTrue(texts.contains("800万"));
        assertTrue(texts.contains("450万"));
        assertTrue(texts.contains("产品说明文件"));

        detail.findViewById(R.id.endDate_primat).performClick();
        // dialogShows dismisses each dialog, so the next click's dialog becomes the latest one.
        assertTrue(dialogShows("收益支付说明", "本产品按季度披露运作情况"));
        detail.findViewById(R.id.iv_risk_level).performClick();
        assertTrue(dialogShows("风险级别说明", "产品风险级别：平衡型"));
        detail.findViewById(R.id.start_pay_des).performClick();
        assertTrue(dialogShows("提示", "请在打款截止时间前将认购款项转入指定账户"));

        detail.findViewById(R.id.product_detial).performClick();
        // The intent is inspected but not started, so no WebViewActivity runs.
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("P1002", web.getStringExtra("product_id"));

        ListView assets = (ListView) detail.findViewById(R.id.listView_file);
        ListView documents = (ListView) detail.findViewById(R.id.listView_product_description_document_file);
        assertTrue(visibleTexts(assets).contains("基础资产说明"));
        assertTrue(visibleTexts(assets).contains("担保函"));
        assertTrue(visibleTexts(documents).contains("风险揭示书"));
        documents.performItemClick(documents.getChildAt(0), 0, 0);
        DocumentActivity pdf = next(DocumentActivity.class);
        File file = new File(pdf.getIntent().getData().getPath());
        // A non-zero length shows the document was written to disk before the viewer received its
        // path.
        assertTrue(file.length() > 0);
        assertTrue(visibleTexts(pdf.getWindow().getDecorView()).toString().contains("产品说明书"));
    }

    @Test
    public void earningsEstimateChecksAmountAndShowsPlan() {
        storeSession("13800000000");
        ProductDetailActivity detail = openDetail("P1002", "稳享二号180天");
        detail.findViewById(R.id.ll_to_measure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.input_earnings_estimates_dialog);

        // A leading zero is rejected as a malformed amount, before any range check.
        input.setText("05");
        dialog.findViewById(R.id.tip_sure_dialog1).performClick();
        assertEquals("输入的金额不正确", ShadowToast.getTextOfLatestToast());
        // 5 is rejected as below the minimum investment and 900 as above the issue size, so both
        // range checks are reached.
        input.setText("5");
        dialog.findViewById(R.id.tip_sure_dialog1).performClick();
        assertEquals("输入金额低于起投金额", ShadowToast.getTextOfLatestToast());
        input.setText("900");
        dialog.findViewById(R.id.tip_sure_dialog1).performClick();
        assertEquals("输入金额已超出发行规模", ShadowToast.getTextOfLatestToast());

        // Typing key by key goes through the field's input filter, which setText would bypass.
        // With the point refused, the keys 5 . 0 leave "50".
        input.setText("");
        for (int key : new int[]{KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_0}) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)); // whole 万 only: the point is not taken
        }
        dialog.findViewById(R.id.tip_sure_dialog1).performClick();
        EarningsEstimatesActivity plan = next(EarningsEstimatesActivity.class);
        // The amount is entered in 万, so "50" becomes 500000 in the extra: 50 × 10000.
        assertEquals("500000", plan.getIntent().getStringExtra("invest_amount"));
        idleUntil("the plan", () -> visibleTexts(plan.getWindow().getDecorView()).contains("稳享二号180天"));
        List<String> texts = visibleTexts(plan.getWindow().getDecorView());
        assertTrue(texts.contains("50万"));
        assertTrue(texts.contains("6.8%"));
        // The figures agree: 500,000 × 0.068 × 90 / 365 = 8,383.56, and adding the 500,000 gives
        // 508,383.56.
        assertTrue(texts.contains("8,383.56元"));
        assertTrue(texts.contains("含本金0万元+收益8,383.56元"));
        assertTrue(texts.contains("508,383.56元"));
    }

    private ProductDetailActivity openDetail(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("product_name", name);
        ProductDetailActivity detail = (ProductDetailActivity) start(intent);
        // Waits for the name because the detail fields arrive from the server after the activity
        // starts.
        idleUntil("the detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains(name));
        return detail;
    }

    /** Waits for a dialog showing the title and a text starting with the given words. */
    private boolean dialogShows(String title, String start) {
        // Matching the title ensures the freshly opened dialog, not an earlier one, is the latest
        // and showing.
        idleUntil("the dialog " + title, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(title);
        });
        Dialog d = ShadowDialog.getLatestDialog();
        boolean found = false;
        for (String t : visibleTexts(d.getWindow().getDecorView())) {
            // The body is matched by prefix because the dialog text runs on past these words; any
            // visible text with the prefix counts.
            found |= t.startsWith(start);
        }
        // The dialog is dismissed even when the prefix was not found, so it cannot be taken for a
        // later dialog.
        d.dismiss();
        return found;
    }

    private Intent nextIntent() {
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            // Each call removes the intent from the queue, so a later call sees a later start.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }
}
