/*
 * Exercises the bank-card screens end to end against the server AppTestBase starts: listing,
 * unbinding and modifying cards, binding a first card as a person or an organisation (which also
 * certifies the user), the order of checks each bind form makes, and the branch search. Under
 * Robolectric a started activity is only recorded as an intent, so open takes the next recorded
 * intent, skips the home popup and builds that screen itself. Pickers hand back their choice
 * through returnResult. The form tests assert the latest toast after each tap, so the order of
 * their steps follows the order of the form's checks.
 */
package com.ellezo.pratt.bindcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.AddBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardCompanyActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardSuccessActivity;
import com.ellezo.pratt.bindcard.view.CertifAndBindCardSuccessActivity;
import com.ellezo.pratt.bindcard.view.OpenBankBranchActivity;
import com.ellezo.pratt.bindcard.view.SelectCommunityActivity;
import com.ellezo.pratt.bindcard.view.SupportBankListActivityV1;
import com.ellezo.pratt.dialog.DialogActivity;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards: list, unbind, modify, bind a personal or a company card, and the pickers. */
public class BankCardJobTest extends AppTestBase {

    /**
     * ADULT_ID passes every local check and the server accepts it. MINOR_ID passes the format
     * check, so personalBindChecksInOrder gets past it, but it is refused at the final age check.
     */
    private static final String ADULT_ID = "110105198506120034";
    private static final String MINOR_ID = "110105201503010029";

    @Test
    public void listUnbindAndModifyCards() {
        AddBankCardActivity cards = bankCardScreen("13800000000");
        // rows counts the list's laid-out children, so it becomes 2 only after the server reply
        // has been bound to the list.
        idleUntil("two cards", () -> rows(cards) == 2);
        List<String> texts = visibleTexts(cards.getWindow().getDecorView());
        assertTrue(texts.contains("中国工商银行"));
        assertTrue(texts.contains("招商银行"));
        assertTrue(texts.contains("****  ****  ****  0123"));
        // The service-phone line is filled by its own request, so it gets a separate wait from the
        // card list.
        idleUntil("the service phone", () -> text(cards, R.id.telphone).contains("客服电话：400-800-1234（工作日：9:00-18:00）"));
        // the card with money waiting to come back cannot be unbound
        assertEquals(View.GONE, row(cards, 1).findViewById(R.id.tv_unbind).getVisibility());

        row(cards, 0).findViewById(R.id.tv_unbind).performClick();
        // The unbind tap shows a confirmation dialog; the latest dialog shown is that one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("解绑银行卡"));
        confirm.findViewById(R.id.tip_sure).performClick();
        // The list reloads after the unbind reply, so the wait goes on until a single row is left.
        idleUntil("one card left", () -> rows(cards) == 1);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(visibleTexts(cards.getWindow().getDecorView()).contains("中国工商银行"));

        // With the first card gone, the remaining card is now at row 0.
        row(cards, 0).findViewById(R.id.modifier).performClick();
        BindBankCardActivity modify = open(BindBankCardActivity.class);
        assertEquals("修改银行卡", modify.mTitleView.getTitle_tv().getText().toString());
        assertEquals("6225 8812 3456 7890", text(modify, R.id.et_bank_nums));
        // In modify mode the card number is shown grouped and its field is disabled, so only the
        // branch can change.
        assertFalse(modify.findViewById(R.id.et_bank_nums).isEnabled());
        assertEquals("1101 0119 9001 0112 37", text(modify, R.id.card));
        ((EditText) modify.findViewById(R.id.open_bank)).setText("北京金融街支行");
        modify.findViewById(R.id.sure_certification).performClick();
        BindBankCardSuccessActivity done = open(BindBankCardSuccessActivity.class);
        assertEquals("恭喜您银行卡修改成功!", text(done, R.id.tv_des_result));
        assertEquals("前往风险测评", text(done, R.id.sub_continue));
        done.findViewById(R.id.sub_continue).performClick();
        // startedWebPage consumes started intents until a WebViewActivity one appears and returns
        // its "weburl" extra.
        assertTrue(startedWebPage().endsWith("page/risk-test"));

        // a certified personal user adds a card on the personal screen with name and ID locked
        cards.findViewById(R.id.add_bank).performClick();
        // The card list activity is still alive, so its add button can be tapped after the other
        // screens were started.
        BindBankCardActivity add = open(BindBankCardActivity.class);
        assertEquals("绑定银行卡", add.mTitleView.getTitle_tv().getText().toString());
        assertEquals("张三", text(add, R.id.name));
        assertFalse(add.findViewById(R.id.card).isEnabled());
    }

    @Test
    public void bindPersonalCardCertifiesTheUser() {
        // This phone's user has no cards and no certification, as chooseIdentity checks with a
        // zero row count.
        BindBankCardActivity bind = chooseIdentity("13800000001", R.id.tv_person_dialog, BindBankCardActivity.class);
        assertEquals("身份认证", bind.mTitleView.getTitle_tv().getText().toString());
        // The button text comes from page settings loaded after start, so waiting for it means the
        // start-up requests are done before typing.
        idleUntil("the identity page settings", () -> "下一步".equals(text(bind, R.id.sure_certification)));
        ((EditText) bind.findViewById(R.id.name)).setText("李四");
        ((EditText) bind.findViewById(R.id.card)).setText(ADULT_ID);
        ((EditText) bind.findViewById(R.id.et_bank_nums)).setText("6225880000001111");
        // The card number field regroups its digits in blocks of four as they are set.
        assertEquals("6225 8800 0000 1111", text(bind, R.id.et_bank_nums));
        // Picks the third of the five supported banks.
        pickBank(bind, R.id.tv_bank_namell, 2);
        assertEquals("招商银行", text(bind, R.id.tv_bank_name));
        pickCity(bind, R.id.open_bank_addressll);
        assertEquals("广东省深圳市", text(bind, R.id.open_bank_address));
        ((EditText) bind.findViewById(R.id.open_bank)).setText("深圳福田支行");
        bind.findViewById(R.id.sure_certification).performClick();

        CertifAndBindCardSuccessActivity done = open(CertifAndBindCardSuccessActivity.class);
        LoginRsp.UserInforRspData user = app().getUserInfo();
        assertEquals("1", user.getHasBindCard());
        // A successful bind sets the certification flag to 1; the refusal tests find it still at
        // 2.
        assertEquals(1, user.getHasCertification());
        assertEquals("李四", user.getUserName());
        assertEquals(ADULT_ID, user.getIdCardNo());
        idleUntil("the success page settings", () -> "去测评".equals(text(done, R.id.tv_goto_risk)));
        done.findViewById(R.id.tv_goto_risk).performClick();
        assertTrue(startedWebPage().endsWith("page/risk-test"));
    }

    @Test
    public void personalBindChecksInOrder() {
        storeSession("13800000001");
        // Starting the form directly with diff_type "first_certif_and_bind" puts it in the first
        // certify-and-bind mode without going through the list and the identity dialog.
        BindBankCardActivity bind = (BindBankCardActivity) start(new Intent(RuntimeEnvironment.getApplication(), BindBankCardActivity.class)
                .putExtra("diff_type", "first_certif_and_bind"));
        // Each submitExpecting taps submit once and asserts the latest toast. The personal form's
        // checks go name, ID present, ID format, bank, card number, region, branch, then age.
        submitExpecting(bind, "请输入真实姓名");
        ((EditText) bind.findViewById(R.id.name)).setText("李四");
        submitExpecting(bind, "请输入身份证号");
        ((EditText) bind.findViewById(R.id.card)).setText("110105198506120035");
        // This number differs from ADULT_ID only in its last character and is refused as
        // malformed.
        submitExpecting(bind, "请输入正确的身份证号");
        ((EditText) bind.findViewById(R.id.card)).setText(MINOR_ID);
        submitExpecting(bind, "请选择开户银行");
        pickBank(bind, R.id.tv_bank_namell, 0);
        submitExpecting(bind, "请输入银行卡号");
        ((EditText) bind.findViewById(R.id.et_bank_nums)).setText("6222");
        submitExpecting(bind, "请选择开户地");
        pickCity(bind, R.id.open_bank_addressll);
        submitExpecting(bind, "请输入开户支行");
        ((EditText) bind.findViewById(R.id.open_bank)).setText("深圳福田支行");
        // The age check runs only once every field is filled.
        submitExpecting(bind, "未满18周岁不能进行实名认证");
        // the server refuses a card number that is too short; the user stays uncertified
        ((EditText) bind.findViewById(R.id.card)).setText(ADULT_ID);
        // With ADULT_ID every local check passes, so the four-digit card number reaches the
        // server, which answers with the refusal toast.
        bind.findViewById(R.id.sure_certification).performClick();
        idleUntil("the server's refusal", () -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, app().getUserInfo().getHasCertification());
    }

    @Test
    public void bindCompanyCardCertifiesTheOrganisation() {
        BindBankCardCompanyActivity bind = chooseIdentity("13800000001", R.id.tv_company_dialog, BindBankCardCompanyActivity.class);
        idleUntil("the organ page tips", () -> "信息仅用于机构认证".equals(text(bind, R.id.tv_bottom_des_bindcard1)));
        // fillCompany fills every field, including both pickers, in the form's order.
        fillCompany(bind, "91110105MA01ABCD2X");
        bind.findViewById(R.id.sure_certification).performClick();

        CertifAndBindCardSuccessActivity done = open(CertifAndBindCardSuccessActivity.class);
        LoginRsp.UserInforRspData user = app().getUserInfo();
        assertEquals("1", user.getHasBindCard());
        // An organisation bind records 2 as the organ value and stores the company name as the
        // user name.
        assertEquals(2, user.getOrgan());
        assertEquals("示例科技有限公司", user.getUserName());
        assertEquals("91110105MA01ABCD2X", user.getSocialcreditCode());
        done.findViewById(R.id.tv_goto_risk).performClick();
        // An organisation user is sent to the organisation variant of the risk-test page.
        assertTrue(startedWebPage().endsWith("page/risk-test-organ"));
    }

    @Test
    public void companyBindChecksInOrder() {
        storeSession("13800000001");
        BindBankCardCompanyActivity bind = (BindBankCardCompanyActivity) start(new Intent(RuntimeEnvironment.getApplication(), BindBankCardCompanyActivity.class)
                .putExtra("diff_type", "first_certif_and_bind"));
        // The company form's checks go name, legal person, credit code, account name, account
        // number, bank, region, then branch.
        submitExpecting(bind, "请填写机构名称");
        ((EditText) bind.findViewById(R.id.et_company_name)).setText("示例科技有限公司");
        // Typing the company name also fills the account-name field, so the account-name check is
        // reached only after the test empties that field.
        assertEquals("示例科技有限公司", text(bind, R.id.et_company_bank_account_name));
        submitExpecting(bind, "请填写机构法定代表人姓名");
        ((EditText) bind.findViewById(R.id.et_legal_person_name)).setText("王五");
        submitExpecting(bind, "请填写机构统一社会信用代码");
        ((EditText) bind.findViewById(R.id.et_credit_code)).setText("91110105MA01");
        // The credit code field groups its characters in blocks of four, separated by spaces.
        assertEquals("9111 0105 MA01", text(bind, R.id.et_credit_code));
        ((EditText) bind.findViewById(R.id.et_company_bank_account_name)).setText("");
        submitExpecting(bind, "请填写机构银行账户名称");
        ((EditText) bind.findViewById(R.id.et_company_bank_account_name)).setText("示例科技有限公司");
        submitExpecting(bind, "请填写机构银行账户号");
        ((EditText) bind.findViewById(R.id.et_company_bank_nums)).setText("0200001234567");
        submitExpecting(bind, "请选择机构银行开户行");
        pickBank(bind, R.id.ll_company_bank_name, 0);
        submitExpecting(bind, "请选择机构银行开户地");
        pickCity(bind, R.id.ll_open_company_bank_address);
        submitExpecting(bind, "请填写机构银行账户支行名称");
        ((EditText) bind.findViewById(R.id.et_branch_bank_name)).setText("深圳福田支行");
        bind.findViewById(R.id.sure_certification).performClick();
        // The short credit code passes the local checks, and the server refuses it.
        idleUntil("the server's refusal", () -> "请输入正确的统一社会信用代码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, app().getUserInfo().getHasCertification());
    }

    @Test
    public void chooseBranchBySearch() {
        storeSession("13800000000");
        OpenBankBranchActivity branch = (OpenBankBranchActivity) start(new Intent(RuntimeEnvironment.getApplication(), OpenBankBranchActivity.class)
                .putExtra("bankname", "中国工商银行"));
        // Six branches are listed for this bank before any search.
        idleUntil("the bank's branches", () -> rowCount(branch, R.id.listView) == 6);
        assertTrue(visibleTexts(branch.getWindow().getDecorView()).contains("中国工商银行深圳福田支行"));
        ((EditText) branch.findViewById(R.id.search_text)).setText("海淀");
        branch.findViewById(R.id.search).performClick();
        // The search narrows the list to one branch.
        idleUntil("the search result", () -> rowCount(branch, R.id.listView) == 1);
        // Tapping a branch finishes the picker with result code 10002 and the chosen record in the
        // "branchlist" extra.
        clickRow(branch, R.id.listView, 0);
        assertTrue(branch.isFinishing());
        assertEquals(10002, shadowOf(branch).getResultCode());
        OpenBankBrancRsp.RecordList chosen = (OpenBankBrancRsp.RecordList) shadowOf(branch).getResultIntent().getSerializableExtra("branchlist");
        assertEquals("中国工商银行北京海淀支行", chosen.getBranchBank());
    }

    // ------------------------------------------------------------------ helpers

    /** Logged in, from the launcher through the mine tab's "银行卡" entry. */
    private AddBankCardActivity bankCardScreen(String phone) {
        storeSession(phone);
        // The splash screen returned by launch is not needed; open picks up the main screen it
        // starts.
        launch();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rl_nav_mine).performClick();
        // The mine grid fills in after the user data arrives, and the entry at index 2 must exist
        // before it is tapped.
        idleUntil("the mine tab's entries", () -> main.findViewById(R.id.gridView_user) != null
                && ((AdapterView<?>) main.findViewById(R.id.gridView_user)).getChildCount() > 2);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridView_user);
        assertTrue(visibleTexts(grid.getChildAt(2)).contains("银行卡"));
        // The bank-card entry is tapped at position 2, with 2 also passed as the row id.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        return open(AddBankCardActivity.class);
    }

    /** An uncertified user adds a card and picks person or company in the identity dialog. */
    private <T extends Activity> T chooseIdentity(String phone, int choice, Class<T> screen) {
        AddBankCardActivity cards = bankCardScreen(phone);
        // The add entry becomes visible only after the empty card list has loaded.
        idleUntil("the add entry", () -> cards.findViewById(R.id.add_card_parent).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(cards));
        cards.findViewById(R.id.add_bank).performClick();
        // The identity dialog can appear after a request, so the wait holds until the latest
        // dialog contains the chosen option.
        idleUntil("the identity dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(choice) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("个人用户"));
        assertTrue(texts.contains("机构用户"));
        dialog.findViewById(choice).performClick();
        return open(screen);
    }

    private void fillCompany(BindBankCardCompanyActivity bind, String creditCode) {
        ((EditText) bind.findViewById(R.id.et_company_name)).setText("示例科技有限公司");
        ((EditText) bind.findViewById(R.id.et_legal_person_name)).setText("王五");
        ((EditText) bind.findViewById(R.id.et_credit_code)).setText(creditCode);
        ((EditText) bind.findViewById(R.id.et_company_bank_nums)).setText("0200001234567");
        pickBank(bind, R.id.ll_company_bank_name, 0);
        pickCity(bind, R.id.ll_open_company_bank_address);
        ((EditText) bind.findViewById(R.id.et_branch_bank_name)).setText("深圳福田支行");
    }

    /** Opens the bank list from the row, checks all banks show and taps one. */
    private void pickBank(Activity form, int rowId, int index) {
        form.findViewById(rowId).performClick();
        SupportBankListActivityV1 banks = open(SupportBankListActivityV1.class);
        // Five supported banks must be listed before one is tapped by index.
        idleUntil("the supported banks", () -> rowCount(banks, R.id.support_listview) == 5);
        clickRow(banks, R.id.support_listview, index);
        returnResult(banks, form);
    }

    /** Opens the region picker, switches from the first province to 广东省 and taps 深圳市. */
    private void pickCity(Activity form, int rowId) {
        form.findViewById(rowId).performClick();
        SelectCommunityActivity region = open(SelectCommunityActivity.class);
        // The city list starts with the first province's cities, so the test waits for those
        // before switching province.
        idleUntil("the provinces", () -> rowCount(region, R.id.ll_city_list) == 3);
        idleUntil("the first province's cities", () -> visibleTexts(region.findViewById(R.id.ll_community_list)).contains("北京市"));
        // Tapping the third province reloads the city list with that province's two cities.
        clickRow(region, R.id.ll_city_list, 2);
        idleUntil("广东省's cities", () -> visibleTexts(region.findViewById(R.id.ll_community_list)).contains("深圳市"));
        assertEquals(2, rowCount(region, R.id.ll_community_list));
        clickRow(region, R.id.ll_community_list, 1);
        returnResult(region, form);
    }

    /** The next screen the app starts, passing over the home popup (DialogActivity) the main screen may open. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> expected) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so a DialogActivity intent is
        // dropped here and polling goes on to the next one.
        idleUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !DialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // start builds and sets up the activity from the recorded intent, so its extras reach the
        // new screen.
        return (T) start(started[0]);
    }

    private void returnResult(Activity picker, Activity form) {
        // The picker must already have called finish after the row tap, or no result was set.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the form's onActivityResult; Robolectric
        // matches the picker's own intent to the request the form made with
        // startActivityForResult.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void submitExpecting(Activity form, String toast) {
        form.findViewById(R.id.sure_certification).performClick();
        // Only the latest toast is compared, so each call checks the toast raised by this tap.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The web page the app opens next (the risk test), skipping the other started screens. */
    private String startedWebPage() {
        final String[] url = new String[1];
        idleUntil("the risk test page", () -> {
            // Each started intent is consumed whether or not it is a web page, so the screens
            // started before it are skipped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                url[0] = i.getStringExtra("weburl");
            }
            return url[0] != null;
        });
        return url[0];
    }

    private static int rows(AddBankCardActivity cards) {
        return rowCount(cards, R.id.listView);
    }

    /**
     * The index counts laid-out children, which matches the adapter position only while the list
     * is scrolled to the top.
     */
    private static View row(Activity a, int index) {
        return ((AdapterView<?>) a.findViewById(R.id.listView)).getChildAt(index);
    }

    private static int rowCount(Activity a, int listId) {
        return ((AdapterView<?>) a.findViewById(listId)).getChildCount();
    }

    private static void clickRow(Activity a, int listId, int index) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        // The index is passed as both the position and the row id.
        list.performItemClick(list.getChildAt(index), index, index);
    }
}
