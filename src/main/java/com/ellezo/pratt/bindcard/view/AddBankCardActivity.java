/*
 * Shows the user's bound bank cards and the way in to bind another one. onCreate wires two
 * presenters. AddBankPresenter loads the card list on every onResume and after an unbind, and its
 * onSuccess drives both the add row's visibility and the rows in AddCardAdapter.
 * ConfigInfoPresenter fetches a customer-service setting, which is appended to the rules text as a
 * tappable span. Tapping the add row branches on getHasCertification: a value of 1 opens a bind
 * screen directly, while 2 requests a second setting whose reply shows a person-or-company dialog.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.presenter.AddBankPresenter;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.SelectIndetifyTypeDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.ellezo.pratt.widget.SpannableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AddBankCardActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IAddBankView, SpannableTextView.OnClickTelListener, ConfigInfoPresenter.OnGetConfigInfoRspListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener {
    private ListView mListView;
    private AddCardAdapter mAdapter;
    /**
     * Public so that AddCardAdapter's unbind confirmation can call unBindBank through the hosting
     * activity.
     */
    public AddBankPresenter mPresenter;
    private LinearLayout mAddParent;
    private LinearLayout mAddBank;
    /**
     * Never reassigned in this class, so getPageIndex always returns 0.
     */
    private int pageIndex = 0;
    private TextView mTel;
    private SpannableTextView mSpanableTextView;
    /**
     * The rules text shown in mTel ends with the customer-service label, so onGetConfigInfoSuccess
     * can place the number and working hours straight after it.
     */
    public String personText = "1、个人用户最多可绑定3张本人的银行卡，机构用户只能绑定1个公司对公账户。\n" +
            "2、必须使用已绑定的银行卡进行线下打款到认购产品所指定的收款账号。\n" +
            "3、如未使用已绑定的银行卡进行线下打款的，认购的订单将被视为无效。\n" +
            "4、认购一笔订单，对于个人用户只能使用其中1张已绑定的银行卡进行线下打款，如使用多张，认购的订单将视为无效。" +
            "对于机构用户只能使用自已绑定的银行账户进行线下打款，如使未绑定银行账户打款，认购的订单将视为无效。\n" +
            "5、如银行账户未关联任何认购资金回款，方能进行解绑操作。\n" +
            "6、如已绑定的银行卡无法继续使用，请联系客服进行解绑操作。客服电话：";
    private ConfigInfoPresenter mInfoPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initObject();
    }

    /**
     * Runs after setContentView, so the findViewById calls in initView succeed. The first config
     * listener is registered before its request is sent, and the chain continues through initView,
     * initListener and setAdapters.
     */
    private void initObject() {
        mSpanableTextView = new SpannableTextView(this);
        mPresenter = new AddBankPresenter(this, this);
        mInfoPresenter = new ConfigInfoPresenter();
        mInfoPresenter.setOnGetConfigInfoRspListener(this);
        mPresenter.attachView(this);
        mInfoPresenter.getConfigurationInformation("CustomerServiceTelephone");
        mInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        initView();
    }

    private void initView() {
        mTel = (TextView) findViewById(R.id.telphone);
        mAddParent = (LinearLayout) findViewById(R.id.add_card_parent);
        mAddBank = (LinearLayout) findViewById(R.id.add_bank);
        mListView = (ListView) findViewById(R.id.listView);
        initListener();
    }

    private void initListener() {
        mAddBank.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mSpanableTextView.setOnClickListener(this);
        setAdapters();
    }

    /**
     * Reloading here lets a card bound or changed on a bind screen appear on return; onSuccess
     * replaces the rows rather than appending to them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getBankCardList();
    }

    private void setAdapters() {
        mAdapter = new AddCardAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank:
                checkCertification();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //判断是否进行了实名认证
    public void checkCertification() {
        // Without cached user info the tap does nothing, and so does any certification value other
        // than 1 or 2. With value 1, the company screen opens when getGetOrgan() is 2 and the
        // personal screen opens otherwise, both with diff_type already_bind_card.
        LoginRsp.UserInforRspData userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) return;
        if (1 == userInfo.getHasCertification()) {
            if (MyApplication.getInstance().getGetOrgan() == 2) {
                Intent intent2 = new Intent(this, BindBankCardCompanyActivity.class);
                intent2.putExtra("diff_type", "already_bind_card");
                IntentUtils.startNewActivityWithData(this, intent2);
            } else {
                Intent intent1 = new Intent(this, BindBankCardActivity.class);
                intent1.putExtra("diff_type", "already_bind_card");
                IntentUtils.startNewActivityWithData(this, intent1);
            }
        } else if (2 == userInfo.getHasCertification()) {
            // The reply arrives in onGetConfigInfoNewSuccess, which offers the person/company choice.
            mInfoPresenter.getConfigurationInformationNew("IdentityReminderPage");
        }
    }

    /**
     * The isFinishing guard stops a config reply that arrives while the activity is closing from
     * showing a dialog. Both choices go through jumpActivity with diff_type first_certif_and_bind,
     * and cancel does nothing.
     */
    public void showDialog(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        if (isFinishing()) return;
        SelectIndetifyTypeDialog selectIndetifyTypeDialog = new SelectIndetifyTypeDialog(this, rspData);
        selectIndetifyTypeDialog.setOnDialogListener(new SelectIndetifyTypeDialog.OnDialogListener() {
            @Override
            public void onPerson() {
                jumpActivity(BindBankCardActivity.class);
            }

            @Override
            public void onCompany() {
                jumpActivity(BindBankCardCompanyActivity.class);
            }

            @Override
            public void onCancel() {
            }
        });
        selectIndetifyTypeDialog.show();
        selectIndetifyTypeDialog.setOwnerActivity(this);
    }

    private void jumpActivity(Class clazz) {
        Intent intent2 = new Intent(this, clazz);
        intent2.putExtra("diff_type", "first_certif_and_bind");
        IntentUtils.startNewActivityWithData(this, intent2);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void setTitle(TitleView mTitleView) {
        mTitleView.setTitle("银行卡");
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Reloads the list after an unbind started from AddCardAdapter's confirmation dialog.
     */
    @Override
    public void onSuccessUnBindBank() {
        mPresenter.getBankCardList();
    }

    /**
     * A null list counts as empty. When getGetOrgan() is 2, one card hides the add row; otherwise
     * three do, so a size of 2 keeps it visible and a size of 3 hides it. mAddParent only becomes
     * visible once the first list reply arrives.
     */
    private void changeView(ArrayList<BankCardListRsp.RecordList> recordList) {
        mAddParent.setVisibility(View.VISIBLE);
        if (MyApplication.getInstance().getGetOrgan() == 2) {
            if (recordList != null && recordList.size() > 0) {
                mAddBank.setVisibility(View.GONE);
            } else {
                mAddBank.setVisibility(View.VISIBLE);
            }
        } else {
            if (recordList != null && recordList.size() > 2) {
                mAddBank.setVisibility(View.GONE);
            } else {
                mAddBank.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * Dials the setting value, not the backup value the span displays, and does nothing until
     * mInfoPresenter.rspData holds a non-empty setting value.
     */
    @Override
    public void onClickTel(View view) {
        if (mInfoPresenter.rspData != null && !TextUtils.isEmpty(mInfoPresenter.rspData.getSettingValue())) {
            PhoneUtils.callPhone(mInfoPresenter.rspData.getSettingValue(), this, "您即将呼叫" + mInfoPresenter.rspData.getSettingValue());
        }
    }

    @Override
    public void onGetConfigInfoStart() {

    }

    @Override
    public void onGetConfigInfoError(Throwable e) {

    }

    /**
     * An empty or null list stores hasBindCard "2" on the cached user and saves the user info. It
     * also sets the showOnceRikCard preference when the risk score is 62 or more. The adapter then
     * replaces its rows with this list.
     */
    @Override
    public void onSuccess(ArrayList<BankCardListRsp.RecordList> recordList) {
        changeView(recordList);
        if (recordList == null || recordList.size() == 0) {
            LoginRsp.UserInforRspData userInfo = MyApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setHasBindCard("2");
            }
            MyApplication.getInstance().saveUserInfo(GsonUtils.GsonToString(userInfo));
            if (UserInfo.instance().getRiskScore() >= 62) {
                SpUtils.setParam("showOnceRikCard", true);
            }
        }

        mAdapter.addData(recordList);
    }

    /**
     * The text is built only when both the setting and the backup values are non-empty; otherwise
     * mTel is left unchanged. The span covers exactly the backup value: workTime is 16 characters,
     * so with a 12-character backup in a text of length L it runs from L-28 to L-16.
     * LinkMovementMethod lets the span receive taps, and the transparent highlight hides the press
     * colour.
     */
    @Override
    public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
        if (!TextUtils.isEmpty(rspData.getSettingValue()) && !TextUtils.isEmpty(rspData.getBackupValue())) {
            String workTime = "（工作日：9:00-18:00）";
            String allText = personText + rspData.getBackupValue() + workTime;
            SpannableString spannableString = new SpannableString(allText);
            spannableString.setSpan(mSpanableTextView, allText.length() - rspData.getBackupValue().length() - workTime.length(), allText.length() - workTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTel.setText(spannableString);
            mTel.setMovementMethod(LinkMovementMethod.getInstance());
            mTel.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        // Lets the user choose the personal or the company bind screen.
        showDialog(rspData);
    }
}
