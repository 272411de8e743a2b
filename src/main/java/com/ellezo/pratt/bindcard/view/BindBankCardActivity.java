/*
 * Shows the personal identity-and-bank-card form, fills it from stored user data or from a card
 * passed in the intent, and lets the user pick a bank and a branch address on child screens.
 * onCreate reads the intent extras, finds the views, wires the click listeners and creates
 * BindBankCardPresenter. The presenter reads the form back through the IBindBankCardView getters
 * and answers through onSuccess, onBindCardSuccess and onSuccessGetHasNotBankInfo. The "diff_type"
 * extra sets the title, whether submit calls updateUserBank or commit, and which success screen
 * follows. The login-state extra decides where back navigation leads.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.model.BindBankCardRsp;
import com.ellezo.pratt.bindcard.model.HasNotBankInfoRsp;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.ellezo.pratt.bindcard.presenter.BindBankCardPresenter;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.widget.SpaceEditText1;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindBankCardActivity extends TitleBarActivity implements IBindBankCardView, View.OnClickListener , ConfigInfoPresenter.OnGetConfigInfoRspNewListener{
    private EditText mName; //姓名
    private SpaceEditText1 mCard; //身份证号
    private SpaceEditText1 mEtBankNo; //银行卡号
    private TextView mTvBankName; //开户银行

    private TextView mOpenBankAddress; //开户行地址
    private EditText mOpenBank; //开户支行
    private TextView mSureCertification; //确认认证
    /**
     * Created in initObject with this activity as its view, and detached again in onDestroy.
     */
    public BindBankCardPresenter mPresenter;
    /**
     * The "diff_type" extra. It is read in initObject and again in setTitle, and is null when the
     * extra is absent. In that case no title branch and no success-screen branch matches.
     */
    private String type;
    private LinearLayout mTvBankNamell;
    private LinearLayout mOpenBankAddressll;
    /**
     * Card passed in as the "BankCardList" extra, or null when a new card is being bound. getId
     * reads it without a null check, so it must be set whenever the presenter asks for the ID.
     */
    private BankCardListRsp.RecordList mBankCardList;
    /**
     * Filled from request 10002 results; only its branch-bank text is copied into the branch
     * field.
     */
    private OpenBankBrancRsp.RecordList mBranchData;
    private SimpleDraweeView mTopBg;
    private View vBg;
    private TextView tvBottomDes;

    /**
     * 1 by default and 2 once both name and ID card are already stored. The presenter reads it
     * through getsetOperationType.
     */
    private int operationType = 1;
    private TextView mTvLookSupporBankCard;
    /**
     * Defaults to 0 when the extra is missing. A value of 1 sends back navigation to MainActivity,
     * 2 sends it to LoginActivity, and any other value just finishes.
     */
    private int isLoginSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);

        // Must run before initView, because showDefaultView, reached through initView, branches on
        // mBankCardList.
        getIntentData();

        initView();

        // The title bar's back icon follows the same routing as the hardware back key in
        // onBackPressed.
        getTitleView().setOnLeftIvClickListener(new TitleView.OnLeftIvClickListener() {
            @Override
            public void onLeftIvClick(View container, View button) {
                jumpActivity();
            }
        });
    }

    private void getIntentData() {
        mBankCardList = (BankCardListRsp.RecordList) getIntent().getSerializableExtra("BankCardList");
        isLoginSuccess = getIntent().getIntExtra(Globals.REGISTER_LOGIN_STATE, 0);
    }

    private void initView() {
        vBg = findViewById(R.id.v_bg);
        tvBottomDes = (TextView) findViewById(R.id.tv_bottom_des_bindcard);
        mTopBg = (SimpleDraweeView) findViewById(R.id.sdv_bg_top_bind);
        mName = (EditText) findViewById(R.id.name);
        mCard = (SpaceEditText1) findViewById(R.id.card);
        mEtBankNo = (SpaceEditText1) findViewById(R.id.et_bank_nums);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankNamell = (LinearLayout) findViewById(R.id.tv_bank_namell);
        mOpenBankAddress = (TextView) findViewById(R.id.open_bank_address);
        mOpenBankAddressll = (LinearLayout) findViewById(R.id.open_bank_addressll);
        mOpenBank = (EditText) findViewById(R.id.open_bank);
        mSureCertification = (TextView) findViewById(R.id.sure_certification);
        initListener();
    }

    private void initListener() {
        mTvBankNamell.setOnClickListener(this);
        mOpenBankAddressll.setOnClickListener(this);
        mSureCertification.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        // The presenter must exist before showDefaultView, which may call getHasNotBankCard on it.
        mPresenter = new BindBankCardPresenter(this, this);
        mPresenter.attachView(this);
        type = getIntent().getStringExtra("diff_type");
        //首次认证+绑卡
        if ("first_certif_and_bind".equals(type)) {
            // Only the first-certification flow loads page configuration, under the key
            // "IdentityPersonalPage". The reply arrives in onGetConfigInfoNewSuccess.
            ConfigInfoPresenter configInfoPresenter = new ConfigInfoPresenter();
            configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
            configInfoPresenter.getConfigurationInformationNew("IdentityPersonalPage");
        }

        showDefaultView();
    }

    /********************
     * 展示默认视图
     *******************/
    private void showDefaultView() {
        // The stored name and ID card are shown even when empty. The fields stay editable unless
        // both values are non-empty.
        mName.setText(instance.getUserName());
        mCard.setText(instance.getIdCard());

        //已有姓名和身份证号时不可修改
        if (!TextUtils.isEmpty(instance.getUserName()) && !TextUtils.isEmpty(instance.getIdCard())) {
            mName.setEnabled(false);
            mCard.setEnabled(false);
            // Tells the presenter through getsetOperationType that identity is already known.
            operationType = 2;
        }

        //传入了已绑定的银行卡信息
        if (mBankCardList != null) {
            // A passed-in card fills all four bank fields, but only the card number is locked.
            // Bank, address and branch can still be changed. The unbound-card lookup runs only
            // when no card was passed in, hasBindCard is "2" and the ID card field is non-empty.
            mTvBankName.setText(mBankCardList.getBankName());
            mEtBankNo.setText(mBankCardList.getBankNumber());
            mOpenBankAddress.setText(mBankCardList.getBranchAddress());
            mOpenBank.setText(mBankCardList.getBranchName());
            //不可更换银行卡账号
            mEtBankNo.setEnabled(false);
        } else if ("2".equals(instance.getHasBindCard()) && !TextUtils.isEmpty(getIdCard())) {
            //查询未绑定的银行卡信息，有则展示默认数据
            mPresenter.getHasNotBankCard();
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The bank and address rows open pickers. Their results come back through
        // onActivityResult, under request code 10001 for the bank and 660 for the address.
        switch (v.getId()) {
            case R.id.tv_bank_namell:
                //获取支持银行列表
                Intent intent = new Intent(BindBankCardActivity.this, SupportBankListActivityV1.class);
                IntentUtils.startNewActivityForResult(this, 10001, intent);
                break;
            case R.id.open_bank_addressll:
                IntentUtils.startNewActivityForResult(this, 660, new Intent(BindBankCardActivity.this, SelectCommunityActivity.class));
                break;
            case R.id.sure_certification:
                // When isEmpty returns false, the submit is aborted. The click is still tracked
                // before returning, just as at the end of the method.
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only the exact value "moidfy_card" selects updateUserBank. Every other type,
                // including null, goes to commit.
                if ("moidfy_card".equals(type)) {
                    mPresenter.updateUserBank();
                } else {
                    mPresenter.commit();
                }

                break;
        }
        // Reached by every click that is not aborted above, including clicks on ids that have no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 is the supported-bank list, and only the bank name is taken from its
        // "supportBankData" result.
        if (requestCode == 10001 && data != null) {
            SupportBankRsp.SupportBankListData supportBankListData = (SupportBankRsp.SupportBankListData) data.getSerializableExtra("supportBankData");
            if (supportBankListData != null) {
                mTvBankName.setText(supportBankListData.getBankName());
            }
        }
        if (requestCode == 10002 && data != null) {
            //这里的数据可能为null
            mBranchData = (OpenBankBrancRsp.RecordList) data.getSerializableExtra("branchlist");
            mOpenBank.setText(mBranchData.getBranchBank());
        }
        // The address picker's answer is matched on result code 660 rather than on the request
        // code, and the "bankname" string becomes the address text.
        if (resultCode == 660 && data != null) {
            String openBranchBankName = data.getStringExtra("bankname");
            mOpenBankAddress.setText(openBranchBankName);
        }

    }

    @Override
    protected void setTitle(TitleView titleView) {
        // Any other "diff_type", including a missing extra, leaves the title as it was.
        type = getIntent().getStringExtra("diff_type");
        if ("moidfy_card".equals(type)) {
            titleView.setTitle("修改银行卡");
        } else if ("already_bind_card".equals(type)) {
            titleView.setTitle("绑定银行卡");
        } else if ("no_bind_card".equals(type) || "first_certif_and_bind".equals(type)) {
            titleView.setTitle("身份认证");
        }
    }

    @Override
    public String getUserName() {
        return mName.getText().toString().trim();
    }

    @Override
    public String getBankNumber() {
        return mEtBankNo.getNoSpaceText();
    }

    /**
     * 1--默认情况
     * 2--已有姓名及身份证号
     */
    @Override
    public int getsetOperationType() {
        return operationType;
    }


    @Override
    public String getIdCard() {
        return mCard.getNoSpaceText();
    }

    @Override
    public String getBankName() {
        return mTvBankName.getText().toString().trim();
    }

    @Override
    public String getOpenBranchBankAddress() {
        return mOpenBankAddress.getText().toString().trim();
    }

    @Override
    public String getOpenBranchBank() {
        return mOpenBank.getText().toString().trim();
    }

    @Override
    public String getId() {
        // Only valid when a card was passed in; with mBankCardList null this call throws.
        return mBankCardList.getId();
    }

    @Override
    public void onSuccess(BindBankCardRsp rsp) {
        // Unlike onBindCardSuccess, this opens the success screen without passing "diff_type" to
        // it.
        IntentUtils.startNewActivity(this, BindBankCardSuccessActivity.class, true);
    }

    @Override
    public void onBindCardSuccess() {
        //绑定银行卡成功
        if ("moidfy_card".equals(type) || "already_bind_card".equals(type) || "no_bind_card".equals(type)) {
            // The three ordinary types share BindBankCardSuccessActivity and forward the type to
            // it. The first-certification flow gets its own success screen and receives the login
            // state instead.
            Intent intent = new Intent(BindBankCardActivity.this, BindBankCardSuccessActivity.class);
            intent.putExtra("diff_type",type);
            IntentUtils.startNewActivityWithData(BindBankCardActivity.this, intent, true);
        } else if ("first_certif_and_bind".equals(type)) {
            Intent intent = new Intent(this, CertifAndBindCardSuccessActivity.class);
            intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
            IntentUtils.startNewActivityWithData(BindBankCardActivity.this, intent, true);
        }
        // Raises UserFragment's static refresh flag on every call, even when the type matched no
        // branch and no screen was opened.
        UserFragment.isRefreshUserName = true;
    }

    /***************************
     * 查询未绑定的银行卡信息并展示
     ***************************/
    @Override
    public void onSuccessGetHasNotBankInfo(HasNotBankInfoRsp.HasNotBankInfoRspData rspData) {
        // A null reply leaves the form as it was. Otherwise all four bank fields are overwritten,
        // but none of them is locked.
        if (rspData != null) {
            mTvBankName.setText(rspData.getBankName());
            mEtBankNo.setText(rspData.getBankNumber());
            mOpenBankAddress.setText(rspData.getBranchAddress());
            mOpenBank.setText(rspData.getBranchName());
        }
    }

    @Override
    public void onBackPressed() {
        jumpActivity();
    }

    private void jumpActivity() {
        //按注册/登录状态决定返回的页面
        if (isLoginSuccess == 1) {
            // For example, a login state of 1 replaces this screen with MainActivity. The default
            // of 0 falls through to finishActivity.
            IntentUtils.startNewActivity(this, MainActivity.class, true);
        } else if (isLoginSuccess == 2) {
            IntentUtils.startNewActivity(this, LoginActivity.class, true);
        } else {
            IntentUtils.finishActivity(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initObject.
        mPresenter.detachView();
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        // The top image and white background appear only when the reply carries a non-empty image
        // URL. The button text and bottom tips are replaced on every reply.
        if(!TextUtils.isEmpty(rspData.getUpImg())){
            vBg.setBackgroundColor(getResources().getColor(R.color.white));
            mTopBg.setVisibility(View.VISIBLE);
            mTopBg.setImageURI(Uri.parse(rspData.getUpImg()));
        }
        mSureCertification.setText(rspData.getButtonDes());
        tvBottomDes.setText(rspData.getTips());
    }
}
