/*
 * Tests the investor's subscription records in SubscribeRecordActivity and each action a row leads
 * to. openRecords stores a session, launches, opens the mine tab and the records entry, then waits
 * for pending rows. Three pages are reached by ViewPager position: 0 pending, 1 earning, 2
 * settled. Each page's SubRecordFragment is found by its "position" argument. rows and row bind
 * adapter views directly through getView, so they work without scrolling and let a test click
 * buttons inside a bound row. Days from the data file are passed through server.seedDay by day and
 * chineseDay, so assertions match the dates the screens show. nextScreen skips DialogActivity
 * popups, and latestDialog waits for a newly shown dialog.
 */
package com.ellezo.pratt.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.dialog.DialogActivity;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.product.view.ElectronicFileActivity;
import com.ellezo.pratt.product.view.LookAccountInfoActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.ResetOrderMoneyActivity;
import com.ellezo.pratt.product.view.SubRecordFragment;
import com.ellezo.pratt.product.view.SubReturnedMoneyPlanActivity;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The subscription records (认购管理) of an investor with orders in each list, and what a row
 * leads to: changing or cancelling a pending order, its pay-in account, the return plan, the
 * electronic files and the paper contract.
 */
public class SubscriptionRecordJobTest extends AppTestBase {

    /**
     * Shared with ReturnedMoneyJobTest, which opens the same investor's plan.
     */
    static final String INVESTOR = "13800000002";

    /**
     * Checks the row contents on all three pages and that a settled row's title opens its product.
     */
    @Test
    public void recordsInThreeListsAndRowOpensProduct() {
        SubscribeRecordActivity records = openRecords();
        List<List<String>> pending = rows(records, 0);
        System.out.println(pending);
        assertEquals(3, pending.size());
        // The "已显示全部" footer is part of the ListView, not the wrapped adapter, so it is read from
        // the list itself.
        idleUntil("the all-shown footer", () -> visibleTexts(listOf(records, 0)).contains("已显示全部"));
        assertTrue(pending.get(0).containsAll(list("新手体验60天", "3万", "7.5%", "60天", day("2026-12-16"), "取消订单", "查看打款账户信息")));
        assertTrue(pending.get(1).containsAll(list("稳享一号90天", "20万", "6.2%", "90天", day("2026-12-14"), "取消订单")));
        // paid, its value date still ahead: no buttons
        assertTrue(pending.get(2).contains("新手专享30天"));
        assertFalse(pending.get(2).contains("取消订单"));

        // showTab waits for rows on the page, because fragments past the first load after the
        // pager moves.
        List<List<String>> earning = showTab(records, 1);
        System.out.println(earning);
        assertEquals(4, earning.size());
        assertTrue(earning.get(0).containsAll(list("稳享十号180天", "15万", "到期日期", day("2027-03-28"), "电子文件", "回款计划")));
        assertTrue(earning.get(2).containsAll(list("稳享十二号90天", "20万", day("2027-02-07"))));
        assertTrue(earning.get(3).contains("稳享十一号180天"));

        List<List<String>> settled = showTab(records, 2);
        System.out.println(settled);
        assertEquals(2, settled.size());
        assertTrue(settled.get(0).containsAll(list("稳享八号90天", "结清时间", day("2026-12-04"))));
        assertTrue(settled.get(1).containsAll(list("稳享九号180天", "20万", day("2026-12-11"))));

        // Clicking the title of a freshly bound settled row starts the detail with that order's
        // product id and name.
        row(records, 2, 1).findViewById(R.id.ll_subscribe_title).performClick();
        ProductDetailActivity detail = nextScreen(ProductDetailActivity.class);
        assertEquals("P1010", detail.getIntent().getStringExtra("product_id"));
        assertEquals("稳享九号180天", detail.getIntent().getStringExtra("product_name"));
    }

    /**
     * Checks the first user's three pending orders, and that the earning page, which has no orders
     * for this user, shows "暂无数据".
     */
    @Test
    public void firstUsersSubscriptionsAndAnEmptyList() {
        SubscribeRecordActivity records = openRecords("13800000000");
        List<List<String>> rows = rows(records, 0);
        System.out.println(rows);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).containsAll(list("稳享一号90天", "10万", day("2026-12-12"))));
        assertTrue(rows.get(1).containsAll(list("稳享二号180天", "5万")));
        assertTrue(rows.get(2).containsAll(list("稳享一号90天", "6万")));
        ((ViewPager) records.findViewById(R.id.view_pager_view_pager)).setCurrentItem(1);
        // Page 1 may not exist yet right after the move, so the check first waits for its view.
        idleUntil("the empty list", () -> page(records, 1) != null && visibleTexts(page(records, 1)).contains("暂无数据"));
    }

    /**
     * Changes a pending order's amount through ResetOrderMoneyActivity, rejecting each bad input,
     * and checks that the list reloads with the new amount and a benefit.
     */
    @Test
    public void modifyPendingAmount() {
        SubscribeRecordActivity records = openRecords();
        row(records, 0, 1).findViewById(R.id.reset_order).performClick();
        ResetOrderMoneyActivity reset = nextScreen(ResetOrderMoneyActivity.class);
        TextView current = reset.findViewById(R.id.tv_curr_money_des);
        idleUntil("the product's terms", () -> current.getText().length() > 0);
        System.out.println(screen(reset));
        // The text gives the current 20万 and the 380万 still open, so the most the order can be
        // changed to is 400万.
        assertEquals("当前预约金额20万元，可继续增加预约380万元", current.getText().toString());

        EditText amount = reset.findViewById(R.id.subscribe_moneys);
        View submit = reset.findViewById(R.id.tv_reset);
        submit.performClick();
        assertEquals("请输入预约金额", ShadowToast.getTextOfLatestToast());
        // 205000 breaks the 1万 step, so the step toast shows instead of a submission.
        amount.setText("205000");
        submit.performClick();
        System.out.println(ShadowToast.getTextOfLatestToast());
        assertEquals("10万起投，1万递增", ShadowToast.getTextOfLatestToast());
        // 4010000 is above the 400万 reported by that text, so the remaining-amount toast shows.
        amount.setText("4010000");
        submit.performClick();
        assertEquals("输入金额大于剩余认购金额", ShadowToast.getTextOfLatestToast());

        amount.setText("250000");
        // 600 ms of looper time lets the delayed lookup attach a benefit before submission.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        idleUntil("the benefit", () -> ((TextView) reset.findViewById(R.id.tv_show_exchage_type)).getText().toString().startsWith("满10万元可用100元"));
        submit.performClick();
        // The reset screen finishes when the change succeeds, then the record list is polled until
        // row 1 shows 25万.
        idleUntil("the change", () -> reset.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        idleUntil("the reloaded list", () -> rows(records, 0).get(1).contains("25万"));
        assertTrue(rows(records, 0).get(1).contains("稳享一号90天"));
        // the benefit picked on the change is the order's
        assertEquals(View.VISIBLE, row(records, 0, 1).findViewById(R.id.icon_redpakage).getVisibility());
    }

    @Test
    public void cancelPendingOrder() {
        SubscribeRecordActivity records = openRecords();
        // Cancelling asks first. The dialog's confirm button carries out the cancel.
        row(records, 0, 0).findViewById(R.id.sub_cancle_order).performClick();
        Dialog prompt = latestDialog("the prompt");
        assertTrue(visibleTexts(prompt.getWindow().getDecorView()).contains("订单已提交，请耐心等待审核。"));
        prompt.findViewById(R.id.tip_sure).performClick();
        idleUntil("the cancelled order", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())
                && !rows(records, 0).get(0).contains("取消订单"));
        assertTrue(rows(records, 0).get(0).contains("新手体验60天"));
        assertEquals(3, rows(records, 0).size());

        // the product has the amount back: 100万 issued, 7万 subscribed now
        row(records, 0, 0).findViewById(R.id.ll_subscribe_title).performClick();
        ProductDetailActivity detail = nextScreen(ProductDetailActivity.class);
        idleUntil("the product detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("新手体验60天"));
        System.out.println(screen(detail));
        // With the 3万 order cancelled, the remaining amount is 100万 − 7万 = 93万.
        assertEquals("93万", ((TextView) detail.findViewById(R.id.surplus_money)).getText().toString());
    }

    @Test
    public void payInAccountByShowStatus() {
        SubscribeRecordActivity records = openRecords();
        // not yet published for this product: the dates only, in a dialog
        row(records, 0, 0).findViewById(R.id.ll_look_accountInfo).performClick();
        Dialog notice = latestDialog("the account notice");
        String text = ((TextView) notice.findViewById(R.id.dialog_content)).getText().toString();
        System.out.println(text);
        // Both days come from the data file and are written with chineseDay, so the whole sentence
        // must match exactly.
        assertEquals("打款账户信息将于" + chineseDay("2026-12-20") + "10:00公布，请提前准备好资金，并于" + chineseDay("2027-01-11")
                + "17时前完成打款", text);
        notice.findViewById(R.id.i_know).performClick();

        // published: the account with copy buttons
        row(records, 0, 1).findViewById(R.id.ll_look_accountInfo).performClick();
        LookAccountInfoActivity account = nextScreen(LookAccountInfoActivity.class);
        System.out.println(screen(account));
        List<String> texts = visibleTexts(account.getWindow().getDecorView());
        assertTrue(texts.containsAll(list("示例资产管理有限公司募集专户", "0200001234567890123", "中国工商银行北京分行营业部",
                "请于" + chineseDay("2026-12-27") + "17点00分前打款到如下指定账户：")));
        // copy_text1 copies the account number. The clipboard's first item and the toast both
        // carry it.
        account.findViewById(R.id.copy_text1).performClick();
        ClipboardManager clip = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0200001234567890123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("0200001234567890123已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnPlanOfOrder() {
        SubscribeRecordActivity records = openRecords();
        showTab(records, 2);
        // The settled page's second row is used, and its plan shows header fields plus one row per
        // repayment.
        row(records, 2, 1).findViewById(R.id.ll_return_money_plane).performClick();
        SubReturnedMoneyPlanActivity plan = nextScreen(SubReturnedMoneyPlanActivity.class);
        TextView name = plan.findViewById(R.id.tv_product_name3);
        idleUntil("the plan", () -> name.getText().length() > 0);
        System.out.println(screen(plan));
        assertTrue(visibleTexts(plan.getWindow().getDecorView()).containsAll(list("稳享九号180天（按季支付收益）", "20万",
                "6.6%", day("2026-06-14"), "180天", day("2026-06-05") + " 09:15:00", day("2026-12-11"))));
        ListView list = plan.findViewById(R.id.listView);
        List<List<String>> rows = new ArrayList<>();
        // This list is read straight from its adapter, because only the record lists are wrapped
        // for a footer.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        System.out.println(rows);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(list("（90天）", day("2026-09-12"), "已回款", "3,254.79元", "含本金0万元+收益3,254.79元")));
        assertTrue(rows.get(1).containsAll(list("（90天）", day("2026-12-11"), "已回款")));
    }

    @Test
    public void electronicFilesAndPaperContract() {
        SubscribeRecordActivity records = openRecords();
        showTab(records, 1);
        // Row 3 of the earning page is tapped on ll_look_accountInfo, which opens
        // ElectronicFileActivity for that order.
        row(records, 1, 3).findViewById(R.id.ll_look_accountInfo).performClick();
        ElectronicFileActivity files = nextScreen(ElectronicFileActivity.class);
        ListView list = files.findViewById(R.id.listview_electronic);
        // Children of the ListView exist only after layout, so getChildAt below reads the first
        // laid-out row.
        idleUntil("the files", () -> list.getChildCount() > 0);
        System.out.println(screen(files));
        List<String> texts = visibleTexts(files.getWindow().getDecorView());
        assertTrue(texts.containsAll(list("《产品协议》", "《产品协议附件》", "《查看担保函》", "《产品发行结果公告》",
                "《产品兑付公告》", "《基础资产清单》", "申请纸质合同")));
        // the repayment notice comes with the settlement: no download for it yet
        assertEquals(5, java.util.Collections.frequency(texts, "下载"));

        // download the agreement, then view and send it
        list.getChildAt(0).findViewById(R.id.tv_down).performClick();
        // The download reports success in a dialog, whose confirm button is tapped before looking
        // at the file.
        Dialog done = latestDialog("the download");
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("产品协议下载成功"));
        done.findViewById(R.id.tip_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.tv_look).performClick();
        DocumentActivity viewer = nextScreen(DocumentActivity.class);
        // The viewer is opened on a local path ending in the agreement's file name.
        assertTrue(viewer.getIntent().getData().getPath().endsWith("/认购协议.pdf"));
        list.getChildAt(0).findViewById(R.id.tv_send).performClick();
        // Sending starts a chooser whose EXTRA_INTENT holds an ACTION_SEND carrying a content URI,
        // not a file path.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // paper contract: pick an address, confirm
        TextView apply = files.findViewById(R.id.tv_apply_electronicfile);
        apply.performClick();
        Intent pick = null;
        // Results requested by the files screen are drained until the address picker's request
        // comes up. That request intent is kept for receiveResult below.
        while (pick == null || !SelectSendAddressActivity.class.getName().equals(pick.getComponent().getClassName())) {
            pick = shadowOf(files).getNextStartedActivityForResult().intent;
        }
        SelectSendAddressActivity addresses = nextScreen(SelectSendAddressActivity.class);
        ListView addressList = addresses.findViewById(R.id.listView);
        idleUntil("the addresses", () -> addressList.getAdapter() != null && addressList.getAdapter().getCount() > 1);
        // Item 1 is clicked, so the list must hold at least two addresses, as the wait before it
        // requires.
        addressList.performItemClick(addressList.getChildAt(1), 1, 1);
        assertTrue(addresses.isFinishing());
        // The picked address is delivered back as a result, and the files screen then shows a
        // confirmation dialog with the address.
        shadowOf(files).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).containsAll(list("请确认收货地址",
                "王芳   13800000002   300051\n\n天津市和平区南京路189号")));
        confirm.findViewById(R.id.tip_sure).performClick();
        // Once confirmed, the apply button text changes and the button is disabled, so it cannot
        // be applied for twice.
        idleUntil("the application", () -> "纸质合同申请中".equals(apply.getText().toString()));
        assertEquals("纸质合同申请已提交，将寄送至您选择的收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** Like next(), passing over the activity popup (DialogActivity) the main screen may open. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T nextScreen(Class<T> expected) {
        // Each poll takes one started intent, so DialogActivity intents are consumed and passed
        // over until another activity appears.
        Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !DialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }

    private SubscribeRecordActivity openRecords() {
        return openRecords(INVESTOR);
    }

    /**
     * Waiting for R.id.subscribe makes sure the mine tab has inflated before it is clicked.
     */
    private SubscribeRecordActivity openRecords(String phone) {
        storeSession(phone);
        launch();
        MainActivity main = nextScreen(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the mine tab", () -> main.findViewById(R.id.subscribe) != null);
        main.findViewById(R.id.subscribe).performClick();
        SubscribeRecordActivity records = nextScreen(SubscribeRecordActivity.class);
        // openRecords returns only once pending rows exist, so a user with no pending orders would
        // make it time out.
        idleUntil("the pending orders", () -> rows(records, 0).size() > 0);
        return records;
    }

    /** A day of the data file as the stand-in presents it today, "yyyy-MM-dd". */
    private String day(String seeded) {
        return server.seedDay(seeded).toString();
    }

    /** The same day written "yyyy年MM月dd日". */
    private String chineseDay(String seeded) {
        return server.seedDay(seeded).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    /**
     * Arrays.asList gives a fixed-size list, which is enough for the containsAll checks.
     */
    static <T> List<T> list(T... items) {
        return java.util.Arrays.asList(items);
    }

    private Dialog latestDialog(String what) {
        // The dialog shown before the call is remembered, so only a different dialog that is
        // showing ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        idleUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private List<List<String>> showTab(SubscribeRecordActivity records, int tab) {
        ((ViewPager) records.findViewById(R.id.view_pager_view_pager)).setCurrentItem(tab);
        // Waits for at least one row, so it cannot be used on an empty page.
        idleUntil("the records of tab " + tab, () -> rows(records, tab).size() > 0);
        return rows(records, tab);
    }

    /**
     * Returns null until the page's fragment exists with a view, so callers must allow for that.
     */
    private static View page(SubscribeRecordActivity records, int tab) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubRecordFragment && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static ListView listOf(SubscribeRecordActivity records, int tab) {
        return page(records, tab) == null ? null : page(records, tab).findViewById(R.id.listView);
    }

    /** Each record of the tab as the texts its row shows. */
    static List<List<String>> rows(SubscribeRecordActivity records, int tab) {
        List<List<String>> rows = new ArrayList<>();
        ListView list = listOf(records, tab);
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        // The wrapped adapter excludes the header and footer, so index 0 is the first record. The
        // cast needs the list to use a HeaderViewListAdapter.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are bound with no recycled view, and each row's texts are gathered by
            // visibleTexts.
            rows.add(visibleTexts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The row view of one record, bound as the list binds it. */
    static View row(SubscribeRecordActivity records, int tab, int index) {
        // Fails at once if the page has no view yet, instead of returning null.
        ListView list = listOf(records, tab);
        assertNotNull(list);
        // The returned view is bound but not attached, and clicks on its children are what the
        // tests use to start actions.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
    }
}
