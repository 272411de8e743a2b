/*
 * Tests subscribing to product P1001 from ProductDetailActivity: SubscribeMoneyActivity, then
 * SubscribeSuccessActivity or RedPacketActivity, with assertions on toasts, the benefit label, the
 * expected profit and the pay-in details. subscribeScreen stores a certified session, opens the
 * detail, taps subscribe and waits for the contracts and the remaining amount. agree ticks both
 * consent rows, and the second row must start DocumentsActivity. type sets the amount and advances
 * the main looper 600 ms so the screen's delayed reaction to input runs. click sleeps 1.1 s of
 * real time before tapping, so taps spaced closer than a second are not ignored.
 */
package com.ellezo.pratt.product;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.common.DocumentsActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.RedPacketActivity;
import com.ellezo.pratt.product.view.SubscribeMoneyActivity;
import com.ellezo.pratt.product.view.SubscribeSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing to a product from its detail screen, and choosing a benefit for the order. */
public class SubscribeJobTest extends AppTestBase {

    /**
     * The full path: both consents, a 100万 order with its best benefit, submission, the pay-in
     * details, and continuing.
     */
    @Test
    public void subscribeAndPay() {
        SubscribeMoneyActivity money = subscribeScreen();
        agree(money);
        // 100万 is in both tiers: the later one (6.7%) sets the rate, here (rounded down) and in the order
        type(money, "1000000");
        idleUntil("the benefit", () -> text(money, R.id.tv_show_exchage_type).startsWith("满10万元可用100元(有效截止:"));
        // The expected profit is read from the input screen after the benefit has settled.
        assertEquals("16,520.54", text(money, R.id.expect_profit));

        // The order screen is reached through next(), which is assumed to return the started
        // SubscribeSuccessActivity.
        money.findViewById(R.id.subscribe_product).performClick();
        SubscribeSuccessActivity success = next(SubscribeSuccessActivity.class);
        idleUntil("the pay-in account", () -> visibleTexts(success.getWindow().getDecorView()).contains("示例资产管理有限公司募集专户"));
        List<String> texts = visibleTexts(success.getWindow().getDecorView());
        assertTrue(texts.contains("稳享一号90天"));
        assertTrue(texts.contains("100"));
        assertTrue(texts.contains("16520.55"));
        assertTrue(texts.contains("0200001234567890123"));
        assertTrue(texts.contains("中国工商银行北京分行营业部"));

        // continuing closes the order screens
        success.findViewById(R.id.subscribe_continue).performClick();
        // Continuing finishes both the success screen and the amount screen under it.
        assertTrue(success.isFinishing());
        assertTrue(money.isFinishing());
    }

    @Test
    public void subscribeChecksConsentAndAmount() {
        SubscribeMoneyActivity money = subscribeScreen();
        // Each check shows its toast on the tap, and click() idles the looper so the toast is
        // recorded before it is read.
        click(money, R.id.subscribe_product);
        assertEquals("请阅读并同意条款", ShadowToast.getTextOfLatestToast());
        // Ticking only the first consent still gives the consent toast, so both rows are needed.
        money.findViewById(R.id.rl_checkbox_contract_parent).performClick();
        click(money, R.id.subscribe_product);
        assertEquals("请阅读并同意条款", ShadowToast.getTextOfLatestToast());
        agreeRiskDisclosure(money);

        click(money, R.id.subscribe_product);
        assertEquals("请输入预约金额", ShadowToast.getTextOfLatestToast());
        // 105000 is over 10万 but not a whole number of 1万 steps, so no benefit applies and the
        // step toast follows.
        type(money, "105000");
        assertEquals("暂无可用权益", text(money, R.id.tv_show_exchage_type));
        click(money, R.id.subscribe_product);
        assertEquals("10万起投，1万递增", ShadowToast.getTextOfLatestToast());
        // 90000 is under the 10万 minimum and gets the same toast as a bad step.
        type(money, "90000");
        click(money, R.id.subscribe_product);
        assertEquals("10万起投，1万递增", ShadowToast.getTextOfLatestToast());
        // 3900000 is a valid step but larger than what is left of the issue.
        type(money, "3900000");
        click(money, R.id.subscribe_product);
        assertEquals("输入金额大于剩余认购金额", ShadowToast.getTextOfLatestToast());
        // A leading zero is rejected while typing, without any tap.
        type(money, "05");
        assertEquals("输入的金额不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncertifiedUserCannotSubscribe() {
        // This phone's session is one the screen treats as not certified, so subscribing stops at
        // a dialog.
        storeSession("13800000001");
        ProductDetailActivity detail = detail();
        detail.findViewById(R.id.immediately_subscribe).performClick();
        idleUntil("the certification dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains("您尚未完成实名认证");
        });
        // No activity may have been started, so the dialog is the only outcome.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chooseBenefit() {
        // Picks the second benefit in RedPacketActivity and checks that its label returns to the
        // amount screen.
        SubscribeMoneyActivity money = subscribeScreen();
        type(money, "100000");
        idleUntil("the first benefit", () -> text(money, R.id.tv_show_exchage_type).startsWith("满10万元可用100元(有效截止:"));

        money.findViewById(R.id.ll_get_red_package).performClick();
        RedPacketActivity packets = next(RedPacketActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.listView);
        // The list fills asynchronously, so the count of two is polled.
        idleUntil("the benefits", () -> list.getAdapter().getCount() == 2);
        List<String> rows = visibleTexts(list.getAdapter().getView(0, null, list));
        rows.addAll(visibleTexts(list.getAdapter().getView(1, null, list)));
        assertTrue(rows.contains("100元"));
        assertTrue(rows.contains("50元"));
        assertFalse(rows.contains("生日礼遇"));
        // pulling up asks for the next page, which has none: the two benefits stay, with no empty view
        ProductJobTest.pullUp(packets.findViewById(R.id.ptr));
        idleUntil("the next page", () -> !visibleTexts(packets.getWindow().getDecorView()).contains("正在加载..."));
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(visibleTexts(packets.getWindow().getDecorView()).contains("暂无数据"));

        // Clicking an item finishes the picker with a result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(packets.isFinishing());
        // The picker's code and intent are handed to the amount screen with receiveResult, so the
        // screen sees the choice as a returned result.
        shadowOf(money).receiveResult(new Intent(money, RedPacketActivity.class),
                shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        // The expected expiry is 30 days after now (30 × 86400000 = 2,592,000,000 ms), formatted
        // "yyyy.MM.dd".
        String end = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertEquals("满1万元可用50元(有效截止:" + end + ")", text(money, R.id.tv_show_exchage_type));
    }

    /**
     * The wait ends when both supplementary contract names are visible and the remaining amount is
     * non-empty.
     */
    private SubscribeMoneyActivity subscribeScreen() {
        storeSession("13800000000");
        ProductDetailActivity detail = detail();
        detail.findViewById(R.id.immediately_subscribe).performClick();
        SubscribeMoneyActivity money = next(SubscribeMoneyActivity.class);
        idleUntil("the contracts and remaining amount", () -> {
            List<String> t = visibleTexts(money.getWindow().getDecorView());
            return t.contains("补充协议一") && t.contains("补充协议二") && !text(money, R.id.surplus_subscribe_money).isEmpty();
        });
        return money;
    }

    /**
     * The id and name are set as extras, and the subscribe button becomes enabled only after the
     * detail has loaded.
     */
    private ProductDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("product_id", "P1001");
        intent.putExtra("product_name", "稳享一号90天");
        ProductDetailActivity detail = (ProductDetailActivity) start(intent);
        idleUntil("the detail", () -> detail.findViewById(R.id.immediately_subscribe).isEnabled());
        return detail;
    }

    /**
     * Ticks both consent rows in order. The second row also starts the disclosure screen, which
     * agreeRiskDisclosure checks.
     */
    private void agree(SubscribeMoneyActivity money) {
        money.findViewById(R.id.rl_checkbox_contract_parent).performClick();
        agreeRiskDisclosure(money);
    }

    /** The second consent opens the risk disclosure, which has to be read. */
    private void agreeRiskDisclosure(SubscribeMoneyActivity money) {
        // Any activity started after the tap is captured, with no filter, and it must be
        // DocumentsActivity.
        money.findViewById(R.id.rl_checkbox_contract_parent1).performClick();
        final Intent[] started = new Intent[1];
        idleUntil("the risk disclosure", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(DocumentsActivity.class.getName(), started[0].getComponent().getClassName());
    }

    private void type(SubscribeMoneyActivity money, String amount) {
        ((EditText) money.findViewById(R.id.subscribe_moneys)).setText(amount);
        // 600 ms of looper time is enough for the input's delayed handling, such as the benefit
        // lookup and the leading-zero toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap after the screen's one-second guard against repeated taps. */
    private void click(SubscribeMoneyActivity money, int id) {
        try {
            // The sleep is real time, because the guard compares wall-clock time, which the looper
            // idle does not advance.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        money.findViewById(id).performClick();
        // Idling runs the click's posted work, so toasts and started activities exist afterwards.
        shadowOf(getMainLooper()).idle();
    }
}
