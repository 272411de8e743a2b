/*
 * Tests the "mine" tab and the screens it opens against the test server, as account 13800000000
 * unless a test says otherwise. Most tests go through mineTab, which stores a session, launches
 * the app, switches to the tab and waits for UserFragment's view. Screens that can be reached by
 * intent are started directly after storeSession. Lists inside view pagers are read as text with
 * page() and rows(), which get the pager's fragment at a position and join each row's visible
 * texts. Dialogs are found by polling ShadowDialog.getLatestDialog(), and activity results are
 * handed over explicitly with receiveResult.
 */
package com.ellezo.pratt.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.mine.view.CardVoucherPackageActivity;
import com.ellezo.pratt.mine.view.ContactCustomerServiceActivity;
import com.ellezo.pratt.mine.view.DealRecordActivity;
import com.ellezo.pratt.mine.view.LookExchangeGoodsActivity;
import com.ellezo.pratt.mine.view.MessageCenterActivity;
import com.ellezo.pratt.mine.view.RollInActivity;
import com.ellezo.pratt.mine.view.RollOutActivity;
import com.ellezo.pratt.mine.view.UploadUserIconActivity;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.mine.view.UserInfoActivity;
import com.ellezo.pratt.setting.view.SettingActivity;
import com.qiyukf.unicorn.api.ServiceSessionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: account page, personal info, avatar, messages, trades, roll in/out, cards, service. */
public class MineJobTest extends AppTestBase {

    /**
     * This is the account whose balance, records, messages and rewards the server returns in the
     * figures asserted below.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void accountPageShowsStatisticsDotsAndMasksAmounts() {
        MainActivity main = mineTab(PHONE);
        UserFragment user = userFragment(main);
        // The account page formats the balance with thousands separators and two decimals, so
        // 50000 shows as 50,000.00.
        idleUntil("the balance", () -> "50,000.00".equals(text(user.getView(), R.id.account_balance)));
        idleUntil("the unread dot", () -> user.getView().findViewById(R.id.tv_red_point).getVisibility() == View.VISIBLE);
        List<String> texts = visibleTexts(user.getView());
        System.out.println(texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("我的奖励", "我的积分", "银行卡", "推荐好友", "联系客服", "帮助中心", "意见反馈", "隐私政策")));
        GridView grid = user.getView().findViewById(R.id.gridView_user);
        // the feedback dot comes with its own reply
        idleUntil("the feedback dot", () -> grid.getAdapter().getView(6, null, grid)
                .findViewById(R.id.v_user_function_red_point).getVisibility() == View.VISIBLE);

        // The eye toggle masks the name, the subscribed amount and the total asset but not the
        // balance. A second click restores them.
        user.getView().findViewById(R.id.rl_see_aconut).performClick();
        assertEquals("***", text(user.getView(), R.id.tv_user_name1));
        assertEquals("****", text(user.getView(), R.id.subscribe_amount));
        assertEquals("****  万", text(user.getView(), R.id.total_asset));
        assertEquals("50,000.00", text(user.getView(), R.id.account_balance));
        user.getView().findViewById(R.id.rl_see_aconut).performClick();
        assertEquals("张三", text(user.getView(), R.id.tv_user_name1));
        assertEquals("0.00", text(user.getView(), R.id.subscribe_amount));
        // the subscriptions of its trade records: 10万 + 5万 + 6万
        assertEquals("21", text(user.getView(), R.id.total_asset));
    }

    @Test
    public void gridPagesOpenAndFeedbackClearsItsDot() {
        MainActivity main = mineTab(PHONE);
        UserFragment user = userFragment(main);
        GridView grid = user.getView().findViewById(R.id.gridView_user);
        // Each row gives a grid position, the expected weburl_article_name extra and the title of
        // the fetched page.
        String[][] pages = {{"3", "推荐好友", "推荐好友"}, {"5", "帮助", "帮助中心"}, {"6", "意见反馈", "意见反馈"}, {"7", "隐私政策", "隐私政策"}};
        for (String[] p : pages) {
            clickGrid(grid, Integer.parseInt(p[0]));
            WebViewActivity web = next(WebViewActivity.class);
            assertEquals(p[1], web.getIntent().getStringExtra("weburl_article_name"));
            assertTrue(fetch(web.getIntent().getStringExtra("weburl")).contains("<title>" + p[2] + "</title>"));
            // The web screen is finished so each loop starts again from the account page.
            web.finish();
        }
        // Opening the feedback page at position 6 clears that cell's dot. The cell is rebuilt from
        // the adapter on each poll so it shows current data.
        idleUntil("the feedback dot to go", () -> grid.getAdapter().getView(6, null, grid)
                .findViewById(R.id.v_user_function_red_point).getVisibility() == View.GONE);

        // Position 4 opens customer service, whose planner name and phone arrive from the server.
        clickGrid(grid, 4);
        ContactCustomerServiceActivity service = next(ContactCustomerServiceActivity.class);
        idleUntil("the planner", () -> "李经理".equals(text(service.getWindow().getDecorView(), R.id.name_contact)));
        System.out.println(screen(service));
        assertEquals("4008001234", text(service.getWindow().getDecorView(), R.id.tel_phones));
        // The online-service entry opens the chat library's session screen.
        service.findViewById(R.id.ll_contact_qiyu_service).performClick();
        next(ServiceSessionActivity.class);
    }

    @Test
    public void recommendFriendNeedsCertification() {
        // This account is not certified, so the recommend-friend cell shows a prompt instead of a
        // page.
        MainActivity main = mineTab("13800000001");
        GridView grid = userFragment(main).getView().findViewById(R.id.gridView_user);
        // Drains every activity started so far, idling between them, so that the final null check
        // sees only what the click starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(getMainLooper()).idle();
        }
        // The dialog present before the click is kept so the prompt can be told apart as a new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        clickGrid(grid, 3);
        idleUntil("the certification prompt", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        System.out.println(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void personalInfoAndAvatarUpload() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mineTab(PHONE);
        userFragment(main).getView().findViewById(R.id.setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.center_setting).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        System.out.println(screen(info));
        // The certification field cannot be edited and shows a value masked with asterisks.
        assertFalse(info.findViewById(R.id.tv_certification).isEnabled());
        assertTrue(text(info.getWindow().getDecorView(), R.id.tv_certification).contains("*"));

        info.findViewById(R.id.user_icon).performClick();
        UploadUserIconActivity upload = next(UploadUserIconActivity.class);
        // The permissions are granted after the upload screen opens and before the camera icon is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        upload.findViewById(R.id.right_iv_ll).performClick();
        Dialog cammer = ShadowDialog.getLatestDialog();
        // dialog_text2 is the album entry, which starts an ACTION_PICK for a result.
        cammer.findViewById(R.id.dialog_text2).performClick();
        Intent pick = startedForResult(upload, Intent.ACTION_PICK);

        // A picture wider than high, picked from the album; the crop writes to its own output and
        // leaves the album's picture as it was.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        // The picked picture is 300×200, wider than it is high.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // The crop request carries an output URI. The test writes the 512×512 cropped image there
        // before returning RESULT_OK.
        Intent crop = startedForResult(upload, "com.android.camera.action.CROP");
        long albumPicture = picture.length();
        try (java.io.OutputStream out = upload.getContentResolver().openOutputStream(crop.getParcelableExtra("output"))) {
            ImageIO.write(new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(albumPicture, picture.length());
        idleUntil("the upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new avatar URL comes from the server's upload reply.
        assertTrue(app().getAvatartUrl().contains("upload/"));

        // Going back sets a result carrying photo_url, which is handed to the info screen and must
        // equal the stored avatar URL.
        upload.onBackPressed();
        shadowOf(info).receiveResult(upload.getIntent(), shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertEquals(app().getAvatartUrl(), shadowOf(upload).getResultIntent().getStringExtra("photo_url"));
    }

    @Test
    public void messageCentreMarksTypesReadAndTheDotFollows() {
        MainActivity main = mineTab(PHONE);
        UserFragment user = userFragment(main);
        idleUntil("the unread dot", () -> user.getView().findViewById(R.id.tv_red_point).getVisibility() == View.VISIBLE);
        user.getView().findViewById(R.id.fl_msg).performClick();
        MessageCenterActivity centre = next(MessageCenterActivity.class);
        ViewPager pager = centre.findViewById(R.id.view_pager_view_pager);
        // The first tab holds three account messages, then a footer saying all of them are shown.
        idleUntil("the account messages", () -> rows(centre, 0).size() == 3);
        idleUntil("the all-shown footer", () -> visibleTexts(page(centre, 0)).contains("已显示全部"));
        System.out.println(screen(centre));
        ListView list = page(centre, 0).findViewById(R.id.listView);
        assertEquals("转入成功", text(list.getChildAt(0), R.id.item_msg_title));
        // The newest row is still unread and shows its red dot.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_msg_redPoint).getVisibility());
        // The third of the three tabs holds the two platform notices.
        pager.setCurrentItem(2);
        idleUntil("the notices", () -> rows(centre, 2).size() == 2);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("平台公告", pager.getAdapter().getPageTitle(2).toString());
        centre.finish();

        // Pausing and resuming MainActivity stands for the return from the message centre. The
        // unread dot is gone once the resumed page has its reply.
        back(main);
        idleUntil("the dot to go", () -> user.getView().findViewById(R.id.tv_red_point).getVisibility() == View.GONE);
    }

    @Test
    public void dealRecordsPageAndFilterByMonths() {
        MainActivity main = mineTab(PHONE);
        userFragment(main).getView().findViewById(R.id.deal_recod).performClick();
        DealRecordActivity deals = next(DealRecordActivity.class);
        ListView list = deals.findViewById(R.id.listView);
        // A page holds 15 records. The count also includes the footer, hence the ≥ check before
        // the footer is subtracted.
        idleUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 15);
        System.out.println(screen(deals));
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains("转入-中国工商银行"));
        deals.findViewById(R.id.ll_more).performClick();
        // Loading more runs on the clock, so the looper is advanced 2 s before waiting for 18
        // rows, the first 15 plus 3 more.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil("the second page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 18);

        deals.findViewById(R.id.tv_select_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.options_choose);
        // Option 2 of the time filter is the last three months, which leaves 9 records.
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        assertEquals("最近三个月", text(deals.getWindow().getDecorView(), R.id.tv_select_time));
        idleUntil("three months of trades", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 9);
    }

    @Test
    public void rollInWithTheBoundCard() {
        storeSession(PHONE);
        // The subscribe extra opens the roll-in screen that shows the bound card and the current
        // balance.
        RollInActivity rollIn = (RollInActivity) start(new Intent(RuntimeEnvironment.getApplication(), RollInActivity.class)
                .putExtra("subscribe", true));
        View root = rollIn.getWindow().getDecorView();
        idleUntil("the card", () -> "中国工商银行".equals(text(root, R.id.bank_name_ri)));
        // This screen shows the balance without thousands separators, unlike the account page.
        idleUntil("the balance", () -> "50000.00".equals(text(root, R.id.roll_in_account)));
        assertTrue(text(root, R.id.tail_num_ri).contains("0123"));

        rollIn.findViewById(R.id.recheange_amount).performClick();
        // An empty amount is refused before the SMS dialog opens.
        assertEquals("请输入转入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) rollIn.findViewById(R.id.et_roll_account)).setText("1000");
        rollIn.findViewById(R.id.recheange_amount).performClick();
        // A 1000 amount passes the local check and opens the SMS dialog for the code the server
        // sends.
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.input_sms_code)).setText("000000".equals(server.getLastSmsCode(PHONE)) ? "111111" : "000000");
        // The first code typed always differs from the real one; the real code is typed after the
        // refusal.
        sms.findViewById(R.id.tip_sure_dialog_sms).performClick();
        idleUntil("the wrong code", () -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.input_sms_code)).setText(server.getLastSmsCode(PHONE));
        sms.findViewById(R.id.tip_sure_dialog_sms).performClick();
        dialogWith("资金转入成功");
        // The server adds the amount: 50000 + 1000 shows as 51000.00.
        idleUntil("the new balance", () -> "51000.00".equals(text(root, R.id.roll_in_account)));
    }

    @Test
    public void rollOutFromTheBalance() {
        MainActivity main = mineTab(PHONE);
        UserFragment user = userFragment(main);
        idleUntil("the balance", () -> "50,000.00".equals(text(user.getView(), R.id.account_balance)));
        user.getView().findViewById(R.id.account_balance).performClick();
        RollOutActivity rollOut = next(RollOutActivity.class);
        View root = rollOut.getWindow().getDecorView();
        idleUntil("the card", () -> "中国工商银行".equals(text(root, R.id.bank_name)));
        assertEquals("50,000.00", text(root, R.id.roll_out_account));

        ((EditText) rollOut.findViewById(R.id.et_roll_account)).setText("60000");
        // 60000 exceeds the 50,000.00 balance and is refused locally.
        rollOut.findViewById(R.id.sure_roll_out).performClick();
        assertEquals("输入金额大于可转出余额", ShadowToast.getTextOfLatestToast());
        ((EditText) rollOut.findViewById(R.id.et_roll_account)).setText("2000");
        // The received amount follows the typed one as it changes: 2000 shows as 2,000.00元.
        assertEquals("2,000.00元", text(root, R.id.revice_money));
        rollOut.findViewById(R.id.sure_roll_out).performClick();
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.input_sms_code)).setText(server.getLastSmsCode(PHONE));
        sms.findViewById(R.id.tip_sure_dialog_sms).performClick();
        Dialog done = dialogWith("资金转出成功");
        // The server takes the amount from the balance: 50000 − 2000 shows as 48,000.00.
        idleUntil("the new balance", () -> "48,000.00".equals(text(root, R.id.roll_out_account)));
        done.findViewById(R.id.tip_sure).performClick();
        rollOut.finish();
        // The roll-out result is handed to MainActivity, after which the account page shows the
        // reduced balance.
        shadowOf(main).receiveResult(rollOut.getIntent(), shadowOf(rollOut).getResultCode(), shadowOf(rollOut).getResultIntent());
        idleUntil("the account page's balance", () -> "48,000.00".equals(text(user.getView(), R.id.account_balance)));
    }

    @Test
    public void rewardsByStatusAndHidingExpiredOnes() {
        MainActivity main = mineTab(PHONE);
        // Grid position 0 opens the rewards screen, with one tab per status.
        clickGrid(userFragment(main).getView().findViewById(R.id.gridView_user), 0);
        CardVoucherPackageActivity rewards = next(CardVoucherPackageActivity.class);
        ViewPager pager = rewards.findViewById(R.id.view_pager_view_pager);
        idleUntil("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        idleUntil("the unused cards", () -> rows(rewards, 0).size() == 2);
        System.out.println(screen(rewards));
        // Tab 3 is the expired tab, and its title carries the count of expired rewards.
        assertEquals("已过期(2)", pager.getAdapter().getPageTitle(3).toString());
        // a card without an amount shows its name alone; an expired one its last day
        assertTrue(rows(rewards, 0).get(0).startsWith("生日祝福卡 "));
        pager.setCurrentItem(3);
        idleUntil("the expired cards", () -> rows(rewards, 3).size() == 2);
        // An expired reward shows its last day, 90 days ago here, in year.month.day form.
        assertTrue(rows(rewards, 3).get(0).startsWith("月饼券 ") && rows(rewards, 3).get(0).contains(
                "有效截止：  " + java.time.LocalDate.now().minusDays(90).toString().replace('-', '.')));
        // A tip dialog may be showing at this point; it is dismissed only when present.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
        View page = page(rewards, 3);
        ListView list = page.findViewById(R.id.listView);
        // A long press on a row switches the page into delete mode and shows the delete bar.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_del_parent).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0); // unselects the pressed row
        page.findViewById(R.id.tv_del).performClick();
        // Deleting with no row selected is refused locally.
        assertEquals("请选择要删除的奖励", ShadowToast.getTextOfLatestToast());
        // Select-all followed by delete removes both expired rewards on the server, and the tab
        // count drops to 0.
        page.findViewById(R.id.rl_all_del).performClick();
        page.findViewById(R.id.tv_del).performClick();
        idleUntil("the cards to go", () -> rows(rewards, 3).isEmpty());
        idleUntil("the count", () -> "已过期(0)".equals(pager.getAdapter().getPageTitle(3).toString()));
    }

    @Test
    public void exchangesByStatus() {
        storeSession(PHONE);
        LookExchangeGoodsActivity goods = (LookExchangeGoodsActivity) start(
                new Intent(RuntimeEnvironment.getApplication(), LookExchangeGoodsActivity.class).putExtra("wait_send", 2));
        ViewPager pager = goods.findViewById(R.id.view_pager_view_pager);
        idleUntil("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("待发放(1)", pager.getAdapter().getPageTitle(2).toString());
        idleUntil("the sent goods", () -> rows(goods, 1).size() == 2);
        System.out.println(rows(goods, 1));
        // Tab 1 lists the two sent goods, each with its points price.
        assertTrue(rows(goods, 1).get(0).startsWith("雨伞 ") && rows(goods, 1).get(0).contains("500积分"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity mineTab(String phone) {
        // Stores a session for the phone and launches straight to MainActivity. It then waits
        // until the tab's fragment exists and has a view.
        storeSession(phone);
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        idleUntil("the account page", () -> userFragment(main) != null && userFragment(main).getView() != null);
        return main;
    }

    /**
     * Returns the first UserFragment among the added fragments, or null until it has been added,
     * which mineTab's wait relies on.
     */
    private static UserFragment userFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        return null;
    }

    /**
     * Builds the item view from the adapter rather than from the grid's children, so a position
     * without a laid-out child can still be clicked.
     */
    private static void clickGrid(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The root view of the pager's fragment at the position. */
    private static View page(Activity activity, int position) {
        // Returns null while the adapter is missing or holds no page at that position, and rows()
        // treats that as an empty list.
        ViewPager pager = activity.findViewById(R.id.view_pager_view_pager);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= position) {
            return null;
        }
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    /** The texts of each row of the page's list (footer excluded), one string a row. */
    private static List<String> rows(Activity activity, int position) {
        // Returns an empty list while the page, its list or the list's adapter is not there yet,
        // so the callers' polls simply go on.
        List<String> rows = new java.util.ArrayList<>();
        View page = page(activity, position);
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.listView);
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        // Header and footer rows are left out, and indexes are shifted past the headers. For
        // example, 3 rows, 1 footer and no header give n = 3 at indexes 0 to 2.
        int n = list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
        for (int i = 0; i < n; i++) {
            rows.add(String.join(" ", visibleTexts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list))));
        }
        return rows;
    }

    /** The intent the activity last started for a result with the action. */
    private static Intent startedForResult(Activity activity, String action) {
        // Consumes queued results-requests in order and skips those with other actions. It fails
        // when none matches.
        org.robolectric.shadows.ShadowActivity.IntentForResult i;
        while ((i = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(i.intent.getAction())) {
                return i.intent;
            }
        }
        throw new AssertionError("nothing started with " + action);
    }

    /**
     * Polls until a showing latest dialog contains the text, and returns that dialog.
     */
    private Dialog dialogWith(String text) {
        idleUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The SMS dialog is recognised by its input_sms_code field.
     */
    private Dialog smsDialog() {
        idleUntil("the SMS dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.input_sms_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Back on the activity after another screen closed: it pauses and resumes. */
    private void back(Activity activity) {
        // Pausing and resuming runs the activity's resume work again, and idling the looper then
        // runs what that work posted.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        shadowOf(getMainLooper()).idle();
    }
}
