/*
 * Walks the points area end to end: the balance, point details, the prize list, exchanging goods
 * and phone credit, and managing delivery addresses. Most tests enter through openPoints, which
 * stores a session, launches, skips MainActivity's popup and opens the mine tab's points item,
 * ending on IntegralActivity with a balance of 1200. Each new screen comes from the overridden
 * next(), which skips repeated plain starts of MainActivity. A child's result is carried back by
 * hand through returnResult. The remaining helpers find fragments by class or page position, read
 * list rows, click adapter items or labelled text views and collect the latest dialog's texts.
 */
package com.ellezo.pratt.integra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.SelectCommunityActivity;
import com.ellezo.pratt.dialog.DialogActivity;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.integra.view.AddSendAddressActivity;
import com.ellezo.pratt.integra.view.ExchangeIntegralActivity;
import com.ellezo.pratt.integra.view.ExchangeIntegralDetialActivity;
import com.ellezo.pratt.integra.view.ExchangeIntegralSuccessActivity;
import com.ellezo.pratt.integra.view.IntegralActivity;
import com.ellezo.pratt.integra.view.IntegralDetialActicity;
import com.ellezo.pratt.integra.view.IntegralDetialFragment;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.mine.view.LookExchangeGoodsActivity;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.mine.view.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, point details, prizes, exchanging points and delivery addresses. */
public class PointsJobTest extends AppTestBase {

    /**
     * The seeded user; its number is also what the phone-credit dialog is expected to prefill.
     */
    private static final String PHONE = "13800000000";

    /** The mine tab's "我的积分" shows the balance, the first three prizes and the expiry prompt. */
    @Test
    public void showsMyPoints() {
        IntegralActivity points = openPoints();
        List<String> texts = visibleTexts(points.getWindow().getDecorView());
        // The message is the collected texts, so a failure shows what the screen actually held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("50元红包", "品牌保温杯", "30元话费", "50元", "1个", "30元")));

        points.findViewById(R.id.fl_curr_integra).performClick();
        // The tap opens LookAccountInfoDialog asynchronously, so the latest dialog is polled until
        // it is of that class.
        idleUntil("the expiry prompt", () -> ShadowDialog.getLatestDialog() instanceof LookAccountInfoDialog);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("积分到期提示"));
        // Index 1 is the second visible text, the one after the prompt's title.
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).startsWith("您有1200积分将于"));
    }

    /** Earned records page by 15 with a footer tap; the second tab lists the spent ones. */
    @Test
    public void showsPointDetailsWithPaging() {
        IntegralActivity points = openPoints();
        points.findViewById(R.id.tv_integral_detail).performClick();
        IntegralDetialActicity details = next(IntegralDetialActicity.class);
        // Page 0 holds the earned records.
        ListView earned = list(page(details, 0));
        // 15 rows is one full first page.
        idleUntil("the first page of earned points", () -> rows(earned).size() == 15);
        // The first two columns of a row are the amount and its description.
        assertEquals("[+1540, 开户赠送积分]", rows(earned).get(0).subList(0, 2).toString());
        // The two tab totals, 2000 and 800, differ by exactly the 1200 balance that openPoints
        // waited for.
        idleUntil("the totals in the tabs", () -> visibleTexts(details.mCatTabPageIndicator).contains("2000"));
        assertTrue(visibleTexts(details.mCatTabPageIndicator).contains("800"));

        page(details, 0).getView().findViewById(R.id.ll_more).performClick();
        // Moves the looper's clock two seconds ahead so work the footer tap posted with a delay
        // can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 15 from the first page plus 4 from the second gives 19.
        idleUntil("the second page", () -> rows(earned).size() == 19);
        // the footer's text comes with the prompt settings, a reply of its own
        idleUntil("the all-shown footer", () -> "已显示全部".equals(
                ((TextView) page(details, 0).getView().findViewById(R.id.tv_more)).getText().toString()));

        ((ViewPager) details.findViewById(R.id.view_pager_view_pager)).setCurrentItem(1);
        // Page 1's fragment and view may not exist until the pager creates them, so both are
        // null-checked before the rows are read.
        idleUntil("the spent points", () -> page(details, 1) != null && page(details, 1).getView() != null
                && rows(list(page(details, 1))).size() == 2);
        // The date comes from server.seedDay, so it matches the day the server seeded for the
        // record.
        assertEquals("[-300, 兑换30元话费, " + server.seedDay("2024-06-18") + " 09:30:00]", rows(list(page(details, 1))).get(0).toString());
        assertEquals("兑换50元红包", rows(list(page(details, 1))).get(1).get(1));
    }

    /** The prize list loads 15 prizes, a footer tap the 16th; the balance heads the screen. */
    @Test
    public void browsesPrizesWithPaging() {
        IntegralActivity points = openPoints();
        points.findViewById(R.id.tv_look_more).performClick();
        ExchangeIntegralActivity prizes = next(ExchangeIntegralActivity.class);
        ListView list = (ListView) prizes.findViewById(R.id.listView);
        // The first page of prizes holds 15.
        idleUntil("the first page of prizes", () -> rows(list).size() == 15);
        // the balance comes with a reply of its own
        idleUntil("the balance heading", () -> "1200".equals(text(prizes, R.id.tv_no_use_integarl)));
        assertTrue(rows(list).get(0).toString(), rows(list).get(0).containsAll(Arrays.asList("红包", "50元", "满1万元可用", "立即兑换")));
        // Row 14 is the last of the first page, and it is marked as needing more points than the
        // user has.
        assertTrue(rows(list).get(14).toString(), rows(list).get(14).contains("积分不足"));

        prizes.findViewById(R.id.ll_more).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The footer tap adds a single prize: 15 + 1 = 16.
        idleUntil("the second page", () -> rows(list).size() == 16);
        assertTrue(rows(list).get(15).contains("200元"));

        // The second prize opens its detail screen, which loads its price per item from the
        // server.
        click(list, 1);
        ExchangeIntegralDetialActivity detail = next(ExchangeIntegralDetialActivity.class);
        idleUntil("the prize", () -> "800/个".equals(text(detail, R.id.tv_cal_integral)));
        assertEquals("发货时间", text(detail, R.id.tv_use_date));
        assertEquals("兑换后7个工作日内发货", text(detail, R.id.tv_show_use_date));
    }

    /** A physical prize needs an address picked from the list, then the exchange takes the points. */
    @Test
    public void exchangesGoodsForAddress() {
        IntegralActivity points = openPoints();
        // rl_tab2 is the second of the prizes previewed on the points screen.
        points.findViewById(R.id.rl_tab2).performClick();
        ExchangeIntegralDetialActivity detail = next(ExchangeIntegralDetialActivity.class);
        idleUntil("the prize", () -> "400".equals(text(detail, R.id.tv_could_use_integral)));
        detail.findViewById(R.id.tv_plus).performClick();
        assertEquals("1", text(detail, R.id.tv_show_count));

        detail.findViewById(R.id.tv_exchange_now).performClick();
        // Exchanging before an address is picked is stopped by a toast, and no dialog opens.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_select_goods_address).performClick();
        SelectSendAddressActivity addresses = next(SelectSendAddressActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.listView);
        idleUntil("the addresses", () -> rows(list).size() == 2);
        click(list, 1);
        // Hands the picked address back to the detail screen, whose address field then shows it.
        returnResult(detail, addresses);
        assertTrue(text(detail, R.id.tv_show_address).contains("上海市浦东新区世纪大道100号"));

        detail.findViewById(R.id.tv_exchange_now).performClick();
        assertTrue(dialogTexts().contains("是否确认兑换"));
        // Confirms the dialog, and the exchange is sent to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        ExchangeIntegralSuccessActivity success = next(ExchangeIntegralSuccessActivity.class);
        assertEquals("兑换成功", text(success, R.id.tv_show_exchage_text));

        // the cup waits to be sent
        success.findViewById(R.id.tv_review_exchange_goods).performClick();
        LookExchangeGoodsActivity goods = next(LookExchangeGoodsActivity.class);
        ViewPager pager = goods.findViewById(R.id.view_pager_view_pager);
        // The tabs come from the server, so the wait lasts until the adapter exists and has all
        // five.
        idleUntil("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // The screen opens on tab 2, the waiting-to-be-sent tab, whose title counts 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("未使用(0)", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("待发放(2)", pager.getAdapter().getPageTitle(2).toString());
        // The points screen left open below refreshes, and 1200 falls to 400, the figure the
        // detail screen showed at first.
        idleUntil("the new balance", () -> "400".equals(text(points, R.id.tv_integra_amount)));
    }

    /**
     * Phone credit asks for the phone (11-digit check), and a screen opened before the
     * points were spent gets the server's refusal.
     */
    @Test
    public void exchangesPhoneCreditAndRefusesTooFewPoints() {
        IntegralActivity points = openPoints();
        points.findViewById(R.id.rl_tab1).performClick();
        // This screen is opened first and kept open, so its figures go stale once the other
        // exchange spends points.
        ExchangeIntegralDetialActivity stale = next(ExchangeIntegralDetialActivity.class);
        points.findViewById(R.id.rl_tab3).performClick();
        ExchangeIntegralDetialActivity detail = next(ExchangeIntegralDetialActivity.class);
        // Both screens must finish loading before any points are spent.
        idleUntil("both prizes", () -> "900".equals(text(detail, R.id.tv_could_use_integral))
                && "700".equals(text(stale, R.id.tv_could_use_integral)));
        detail.findViewById(R.id.tv_plus).performClick();
        detail.findViewById(R.id.tv_plus).performClick();
        // Two plus taps take the field from 900 to 300, so each item here costs 300.
        assertEquals("300", text(detail, R.id.tv_could_use_integral));

        detail.findViewById(R.id.tv_exchange_now).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Spaces are stripped because the field may show the number in groups.
        assertEquals(PHONE, ((EditText) input.findViewById(R.id.et_phone)).getText().toString().replace(" ", ""));
        ((EditText) input.findViewById(R.id.et_phone)).setText("1390000111");
        // A ten-digit number fails the 11-digit check, so the dialog stays open and shows a toast.
        input.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_phone)).setText("13900001111");
        input.findViewById(R.id.btn_sure).performClick();
        // Only the start of the success screen matters here; the screen itself is not used.
        next(ExchangeIntegralSuccessActivity.class);

        // The stale screen still shows 700, so it lets the exchange go ahead, and only the server
        // refuses it.
        stale.findViewById(R.id.tv_exchange_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        // The refusal names 300 as the points now available, which is what the first exchange
        // left.
        idleUntil("the refusal", () -> "积分不足，当前可用积分300".equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen stays open.
        assertTrue(!stale.isFinishing());
    }

    /** List, add (with its checks and the region picker), edit and delete delivery addresses. */
    @Test
    public void managesAddresses() {
        storeSession(PHONE);
        // Started from the user info screen, not from the points area, so picking an address later
        // returns nothing.
        UserInfoActivity info = (UserInfoActivity) start(new Intent(
                RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        info.findViewById(R.id.ll_address).performClick();
        SelectSendAddressActivity addresses = next(SelectSendAddressActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.listView);
        idleUntil("the addresses", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("北京市朝阳区建国路88号1号楼101"));

        addresses.findViewById(R.id.tv_add_address).performClick();
        AddSendAddressActivity add = next(AddSendAddressActivity.class);
        // An empty form shows that the checks run in order: name, then phone, then its format,
        // then the detailed address; the toast names the first that fails.
        add.findViewById(R.id.tv_commit_address).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_recive_people, "李四");
        add.findViewById(R.id.tv_commit_address).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone_recive, "12345678901");
        add.findViewById(R.id.tv_commit_address).performClick();
        // This number has 11 digits but is still refused, so the format check covers more than
        // length.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone_recive, "13911112222");
        add.findViewById(R.id.tv_commit_address).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_area_recive).performClick();
        SelectCommunityActivity region = next(SelectCommunityActivity.class);
        ListView provinces = (ListView) region.findViewById(R.id.ll_city_list);
        ListView cities = (ListView) region.findViewById(R.id.ll_community_list);
        // More than one province must be listed because the second one is picked.
        idleUntil("the provinces", () -> provinces.getAdapter().getCount() > 1);
        click(provinces, 1);
        idleUntil("the cities", () -> cities.getAdapter().getCount() > 0);
        click(cities, 0);
        returnResult(add, region);
        // The area is read back from the screen, so the later checks do not depend on which region
        // the seed data lists.
        String area = text(add, R.id.tv_area_recive);
        type(add, R.id.tv_input_recive_address, "中山路1号");
        add.findViewById(R.id.tv_commit_address).performClick();
        // The add screen finishes once the save is done, and only then can its result be handed
        // back.
        idleUntil("the save", add::isFinishing);
        returnResult(addresses, add);
        // 2 seeded addresses plus the new one gives 3, and the new one is listed last at index 2.
        idleUntil("the new address", () -> rows(list).size() == 3);
        assertTrue(rows(list).get(2).toString(), rows(list).get(2).contains(area + "中山路1号"));

        // A fresh row view is built from the adapter to reach the row's edit control.
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_modify_address).performClick();
        AddSendAddressActivity edit = next(AddSendAddressActivity.class);
        assertTrue(visibleTexts(edit.getWindow().getDecorView()).contains("编辑收货地址"));
        type(edit, R.id.tv_input_recive_address, "中山路2号");
        edit.findViewById(R.id.tv_commit_address).performClick();
        idleUntil("the update", edit::isFinishing);
        returnResult(addresses, edit);
        idleUntil("the edited address", () -> rows(list).get(2).contains(area + "中山路2号"));

        // Row 0 is the Beijing address, so after the delete the Shanghai one moves to the top.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_modify_address).performClick();
        AddSendAddressActivity delete = next(AddSendAddressActivity.class);
        // The delete control is found by its label, not by an id.
        clickText(delete.getWindow().getDecorView(), "删除");
        assertTrue(dialogTexts().contains("您确认删除该地址吗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure).performClick();
        idleUntil("the delete", delete::isFinishing);
        returnResult(addresses, delete);
        idleUntil("the list without it", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("上海市浦东新区世纪大道100号"));

        click(list, 0);
        // The message states the rule: when the list was opened from the settings, picking a row
        // does not finish it.
        assertTrue("opened from the settings, a row returns nothing", !addresses.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private IntegralActivity openPoints() {
        storeSession(PHONE);
        launch();
        MainActivity main = next(MainActivity.class);
        // The main screen opens the running activity's popup first; it is left unopened here.
        idleUntil("the activity popup", () -> {
            // Each poll takes the next started intent off the queue, so the popup's start is used
            // up here and the tests never see it.
            Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return popup != null && DialogActivity.class.getName().equals(popup.getComponent().getClassName());
        });
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the mine tab", () -> userFragment(main) != null && userFragment(main).getView() != null);
        AdapterView<?> menu = (AdapterView<?>) userFragment(main).getView().findViewById(R.id.gridView_user);
        // Stays -1 when no item shows the label; because the loop does not break, the last
        // matching item is the one chosen.
        int item = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (visibleTexts(menu.getAdapter().getView(i, null, menu)).contains("我的积分")) {
                item = i;
            }
        }
        click(menu, item);
        IntegralActivity points = next(IntegralActivity.class);
        // Every test that starts here relies on this 1200 balance.
        idleUntil("the balance", () -> "1200".equals(text(points, R.id.tv_integra_amount)));
        return points;
    }

    /**
     * As AppTestBase.next, but passes over a repeated plain start of the main screen: when the main
     * looper is slow (a cold test JVM), the splash countdown posts its "open main" step more than
     * once, and the extra start can arrive at any later point.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A start is skipped only when MainActivity is not the expected class, the intent has
            // no extras and it targets MainActivity; starts that carry extras are still returned.
            if (started[0] != null && expected != MainActivity.class && started[0].getExtras() == null
                    && MainActivity.class.getName().equals(started[0].getComponent().getClassName())) {
                started[0] = null;
            }
            return started[0] != null;
        });
        // The class of the start is checked before the activity is built, so a wrong screen fails
        // here.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }

    /**
     * Returns null until the mine tab's fragment has been added, and the caller polls on that.
     */
    private static Fragment userFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f;
            }
        }
        return null;
    }

    private static IntegralDetialFragment page(IntegralDetialActicity details, int position) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // The position argument tells the detail pager's pages apart.
            if (f instanceof IntegralDetialFragment && f.getArguments().getInt("position") == position) {
                return (IntegralDetialFragment) f;
            }
        }
        return null;
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    private static void click(AdapterView<?> list, int position) {
        // The item is clicked with a freshly built row view, and its position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Searches the tree depth-first for a TextView whose text matches exactly; a match whose
     * performClick returns false does not stop the search.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> dialogTexts() {
        // Reads only the most recently shown dialog.
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Hands the finished child's result to the screen that started it for a result. */
    private void returnResult(Activity parent, Activity child) {
        // The child must already be finishing, since its result code and data are read as they
        // stand.
        assertTrue(child.isFinishing());
        // The child's own starting intent lets the parent's shadow find the request code it was
        // started with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs the work the parent does on receiving the result, such as reloading its list.
        shadowOf(getMainLooper()).idle();
    }
}
