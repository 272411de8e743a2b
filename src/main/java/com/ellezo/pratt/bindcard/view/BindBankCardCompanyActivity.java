/*
 * Shows the company identity-and-bank-card form: company name, legal representative, credit code,
 * account name, card number, bank, branch address and branch name. onCreate reads the intent
 * extras, finds the views, wires the listeners and creates BindBankCardCompanyPresenter. The
 * presenter reads the form through the IBindBankCardCompanyView getters and answers through
 * onSuccessGetCompanyBankInfo, onBindCardSuccess and onSuccessModifyBindCard. A passed-in card
 * triggers a lookup of its stored details and locks the identity fields. The "diff_type" extra
 * chooses between modify and commit on submit and picks the success screen. Back navigation is
 * routed by the login-state extra.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.model.CompanyBankCardInfoRsp;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.ellezo.pratt.bindcard.presenter.BindBankCardCompanyPresenter;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.SpaceEditText1;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindBankCardCompanyActivity extends TitleBarActivity implements IBindBankCardCompanyView, View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener {
    private EditText mCompanyName; //单位名称
    private EditText mLegalPersonName; //法定代表人
    private SpaceEditText1 mCreditCode; //社会信用统一代码
    private EditText mCompanyBankAccountName; //银行户名
    /**
     * Company card number. It is locked only when an existing card is passed in.
     */
    private SpaceEditText1 mCompanyBankNums;
    private TextView mOpenBankName; //开户银行
    private TextView mOpenBankAddress; //开户银行地址

    private EditText mBranchBankName; //开户支行名称

    private LinearLayout mLlBankNamell;
    private LinearLayout mOpenBankAddressll;

    private TextView mSureCertification; //确认认证
    /**
     * Created in initObject and detached in onDestroy only when it is not null.
     */
    public BindBankCardCompanyPresenter mPresenter;
    private OpenBankBrancRsp.RecordList mBranchData;
    /**
     * Assigned only in setTitle. initObject, onClick and onBindCardSuccess read this field rather
     * than the intent.
     */
    private String type;
    /**
     * The card passed as the "BankCardList" extra. Its ID drives both the detail lookup and the
     * modify request.
     */
    private BankCardListRsp.RecordList mBankCardList;
    private SimpleDraweeView mTopBg;
    private View vBg;
    private TextView tvBottomDes;
    /**
     * Login state from the intent, defaulting to 0. It is forwarded to the first-certification
     * success screen and steers jumpActivity.
     */
    private int isLoginSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card_company);

        // Must precede initView, so that showDefaultView sees mBankCardList.
        getIntentData();

        initView();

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

    @Override
    public void onSuccessGetCompanyBankInfo(CompanyBankCardInfoRsp.CompanyBankCardInfoRspData data) {
        // A null reply is ignored. Otherwise all eight fields are overwritten, including identity
        // fields already filled from the stored user info.
        if (data == null) {
            return;
        }

        mCompanyName.setText(data.getUserName());
        mLegalPersonName.setText(data.getLigalRepresentative());
        mCreditCode.setText(data.getSocialcreditCode());
        mCompanyBankAccountName.setText(data.getOrganName());
        mCompanyBankNums.setText(data.getBankNumber());
        mOpenBankName.setText(data.getBankName());
        mOpenBankAddress.setText(data.getBranchAdress());
        mBranchBankName.setText(data.getBranchName());
    }

    private void initView() {
        vBg = findViewById(R.id.v_bg_company);
        tvBottomDes = (TextView) findViewById(R.id.tv_bottom_des_bindcard1);
        mTopBg = (SimpleDraweeView) findViewById(R.id.sdv_bg_top_bind_company);
        mCompanyName = (EditText) findViewById(R.id.et_company_name);
        mLegalPersonName = (EditText) findViewById(R.id.et_legal_person_name);
        mCreditCode = (SpaceEditText1) findViewById(R.id.et_credit_code);
        mCompanyBankAccountName = (EditText) findViewById(R.id.et_company_bank_account_name);
        mCompanyBankNums = (SpaceEditText1) findViewById(R.id.et_company_bank_nums);

        mLlBankNamell = (LinearLayout) findViewById(R.id.ll_company_bank_name);
        mOpenBankName = (TextView) findViewById(R.id.tv_company_bank_name);

        mOpenBankAddressll = (LinearLayout) findViewById(R.id.ll_open_company_bank_address);
        mOpenBankAddress = (TextView) findViewById(R.id.open_company_bank_address);

        mBranchBankName = (EditText) findViewById(R.id.et_branch_bank_name);
        mSureCertification = (TextView) findViewById(R.id.sure_certification);

        initListener();
    }

    private void initListener() {
        // Every change to the company name is copied into the account name, replacing whatever was
        // typed there. The setText calls below also fire this watcher. The account name ends up as
        // the organ name only because it is set after the company name, both in showDefaultView
        // and in onSuccessGetCompanyBankInfo.
        mCompanyName.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCompanyBankAccountName.setText(s.toString());
            }
        });
        mLlBankNamell.setOnClickListener(this);
        mOpenBankAddressll.setOnClickListener(this);
        mSureCertification.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        // Created before showDefaultView, which may call getCompanyCardInfo on it.
        mPresenter = new BindBankCardCompanyPresenter(this, this);
        mPresenter.attachView(this);

        //首次认证+绑卡
        if ("first_certif_and_bind".equals(type)) {
            // Config for the company page, under the key "IdentityOrganPage", is loaded only in
            // the first-certification flow. The reply arrives in onGetConfigInfoNewSuccess.
            ConfigInfoPresenter configInfoPresenter = new ConfigInfoPresenter();
            configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
            configInfoPresenter.getConfigurationInformationNew("IdentityOrganPage");
        }
        showDefaultView();
    }

    /*************
     * 展示默认视图
     *************/
    private void showDefaultView() {

        // A stored ID card number signals that identity is known. In that case the four identity
        // fields are filled from the stored user info and locked, while the bank fields stay
        // editable.
        LoginRsp.UserInforRspData userInfo = instance.getUserInfo();
        if (userInfo != null &&  !TextUtils.isEmpty(userInfo.getIdCardNo())) {
            mCompanyName.setEnabled(false);
            mLegalPersonName.setEnabled(false);
            mCreditCode.setEnabled(false);
            mCompanyBankAccountName.setEnabled(false);

            mCompanyName.setText(userInfo.getUserName());
            mLegalPersonName.setText(userInfo.getLigalRepresentative());
            mCreditCode.setText(userInfo.getSocialcreditCode());
            mCompanyBankAccountName.setText(userInfo.getOrganName());
        }

        //传入了已绑定的银行卡信息
        if (mBankCardList != null) {
            //查询已绑银行卡信息
            mPresenter.getCompanyCardInfo(mBankCardList.getId());

            //不可修改单位名称、法定代表人、信用代码、户名及卡号
            mCompanyName.setEnabled(false);
            mLegalPersonName.setEnabled(false);
            mCreditCode.setEnabled(false);
            mCompanyBankAccountName.setEnabled(false);
            // The card number is locked only for a passed-in card. The bank, address and
            // branch-name fields remain editable in every case.
            mCompanyBankNums.setEnabled(false);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The bank row and address row open pickers, whose results are handled in onActivityResult
        // under codes 10001 and 660.
        switch (v.getId()) {
            case R.id.ll_company_bank_name:
                //获取支持银行列表
                Intent intent = new Intent(BindBankCardCompanyActivity.this, SupportBankListActivityV1.class);
                IntentUtils.startNewActivityForResult(this, 10001, intent);

                break;
            case R.id.ll_open_company_bank_address:
                IntentUtils.startNewActivityForResult(this, 660, new Intent(this, SelectCommunityActivity.class));
                break;
            case R.id.sure_certification:
                // When isEmpty returns false, the submit stops, and the click is tracked before
                // returning.
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("moidfy_card".equals(type)) {
                    // In modify mode without a passed-in card, nothing is sent, but the click is
                    // still tracked at the end.
                    if (mBankCardList != null) {
                        mPresenter.modifyCompanyBankCardInfo(mBankCardList.getId());
                    }
                } else {
                    mPresenter.commit();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen bank's name from the "supportBankData" result fills the bank field.
        if (requestCode == 10001 && data != null) {
            SupportBankRsp.SupportBankListData supportBankListData = (SupportBankRsp.SupportBankListData) data.getSerializableExtra("supportBankData");
            if (supportBankListData != null) {
                mOpenBankName.setText(supportBankListData.getBankName());
            }
        }

        if (requestCode == 10002 && data != null) {
            //这里的数据可能为null
            mBranchData = (OpenBankBrancRsp.RecordList) data.getSerializableExtra("branchlist");
            mOpenBankAddress.setText(mBranchData.getBranchBank());
        }

        // The address picker's answer is matched on result code 660, not on the request code. Its
        // "bankname" string becomes the address text.
        if (resultCode == 660 && data != null) {
            String openBranchBankName = data.getStringExtra("bankname");
            mOpenBankAddress.setText(openBranchBankName);
        }
    }


    @Override
    protected void setTitle(TitleView titleView) {
        // Any other value, including a missing extra, leaves the title unchanged.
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
    public String getCompayyName() {
        return mCompanyName.getText().toString().trim();
    }

    @Override
    public String getLegalPersonName() {
        return mLegalPersonName.getText().toString().trim();
    }

    @Override
    public String getCreditCode() {
        // Both the credit code and the card number are read through getNoSpaceText, while every
        // plain field is read as trimmed text.
        return mCreditCode.getNoSpaceText();
    }

    @Override
    public String getCompanyBankAccountName() {
        return mCompanyBankAccountName.getText().toString().trim();
    }

    @Override
    public String getCompanyBankNums() {
        return mCompanyBankNums.getNoSpaceText();
    }

    @Override
    public String getOpenBankName() {
        return mOpenBankName.getText().toString().trim();
    }

    @Override
    public String getOpenBankAddress() {
        return mOpenBankAddress.getText().toString().trim();
    }

    @Override
    public String getBranchBankName() {
        return mBranchBankName.getText().toString().trim();
    }

    @Override
    public void onBindCardSuccess() {
        //绑定银行卡成功
        if ("moidfy_card".equals(type) || "already_bind_card".equals(type)
                || "no_bind_card".equals(type)) {
            // The three ordinary types forward the type to the shared success screen. The
            // first-certification flow passes the login state to its own screen instead. Any other
            // type opens nothing.
            Intent intent = new Intent(BindBankCardCompanyActivity.this, BindBankCardSuccessActivity.class);
            intent.putExtra("diff_type",type);
            IntentUtils.startNewActivityWithData(BindBankCardCompanyActivity.this, intent, true);
        } else if ("first_certif_and_bind".equals(type)) {
            Intent intent = new Intent(this, CertifAndBindCardSuccessActivity.class);
            intent.putExtra(Globals.REGISTER_LOGIN_STATE, isLoginSuccess);
            IntentUtils.startNewActivityWithData(BindBankCardCompanyActivity.this, intent, true);
        }
        // The static refresh flag is raised on every call, even when no screen was opened.
        UserFragment.isRefreshUserName = true;
    }

    @Override
    public void onSuccessModifyBindCard() {
        //修改企业银行信息成功
        ToastUtils.showLong(this, "修改成功");
        // A successful modify shows a toast and closes the form, with no success screen and no
        // login-state routing.
        IntentUtils.finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        jumpActivity();
    }

    private void jumpActivity() {
        //按注册/登录状态决定返回的页面
        if (isLoginSuccess == 1) {
            // A login state of 1 goes to MainActivity and 2 goes to LoginActivity. Anything else,
            // including the default 0, just finishes this screen.
            IntentUtils.startNewActivity(BindBankCardCompanyActivity.this, MainActivity.class, true);
        } else if (isLoginSuccess == 2) {
            IntentUtils.startNewActivity(BindBankCardCompanyActivity.this, LoginActivity.class, true);
        } else {
            IntentUtils.finishActivity(this);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips detaching when the presenter was never created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        // The top image and white background appear only for a non-empty URL. Unlike the personal
        // form, the button text is not changed, and the bottom tips view is made visible before
        // its text is set.
        if(!TextUtils.isEmpty(rspData.getUpImg())){
            vBg.setBackgroundColor(getResources().getColor(R.color.white));
            mTopBg.setVisibility(View.VISIBLE);
            mTopBg.setImageURI(Uri.parse(rspData.getUpImg()));
        }
        tvBottomDes.setVisibility(View.VISIBLE);
        tvBottomDes.setText(rspData.getTips());
    }
}
