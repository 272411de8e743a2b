/*
 * Transfer-out screen. It shows the bound card and the available balance, and mirrors the typed
 * amount into the received-money label as the user types. A RollOutPresenter loads the card and,
 * when the "availablebalance" extra is empty, the account statistics. mAvailableBalance comes from
 * that extra or from onSuccessAccountInfo; getAmount returns it, while getEditAmount returns the
 * typed amount and getCharge the fee label's text. "Roll out all" copies the balance into the
 * field. Confirm validates through the presenter and applies for withdrawal, and on success the
 * balance is reloaded and a dialog sets result code 1004.
 */
package com.ellezo.pratt.mine.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.enums.EunmBankCardType;
import com.ellezo.pratt.mine.model.RollConfirmRsp;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.presenter.RollOutPresenter;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RollOutActivity extends TitleBarActivity implements View.OnClickListener, IRollOutView {

    private SimpleDraweeView mImgBank;
    private TextView mBankName;
    private TextView mBankTailNum;
    private EditText mEtRollAccount;
    private TextView mRollOutAll;
    private TextView mSurerollout;
    private TextView mRollOutAccount;
    /**
     * Balance string that getAmount returns and "roll out all" copies. It stays null until the
     * intent extra or the statistics response provides it.
     */
    private String mAvailableBalance;
    private TextView mCharge;
    private TextView mReviceMoney;
    private RollOutPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_out);
        initView();
    }

    private void initView() {
        mImgBank = (SimpleDraweeView) findViewById(R.id.img_bank);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankTailNum = (TextView) findViewById(R.id.bank_tail_num);
        mSurerollout = (TextView) findViewById(R.id.sure_roll_out);
        mRollOutAccount = (TextView) findViewById(R.id.roll_out_account);
        mEtRollAccount = (EditText) findViewById(R.id.et_roll_account);
        mRollOutAll = (TextView) findViewById(R.id.roll_out_all);
        mCharge = (TextView) findViewById(R.id.charge);
        mReviceMoney = (TextView) findViewById(R.id.revice_money);
        TextView right_tv = getTitleView().getRight_tv();
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("转出说明");
        // The right label's click goes through TitleView's own listener hook and only shows a
        // toast.
        getTitleView().setOnRightTvClickListener(new TitleView.OnRightTvClickListener() {
            @Override
            public void onRightTvClick(View v, View titleView) {
                ToastUtils.showLong(RollOutActivity.this,"需要跳转到转出说明,但是目前没有文档");
            }
        });
        initListener();
    }

    private void initListener() {
        mRollOutAll.setOnClickListener(this);
        mSurerollout.setOnClickListener(this);
        mEtRollAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mReviceMoney.setText(DoubleUtils.formatDouble(s.toString()) + "元");
                } else {
                    mReviceMoney.setText("0.00元");
                }
            }
        });
        initObject();
    }

    private void initObject() {
        mPresenter = new RollOutPresenter(this, RollOutActivity.this);
        mPresenter.attachView(RollOutActivity.this);
        mPresenter.getBankInfo();
        String availableBalance = getIntent().getStringExtra("availablebalance");
        if (TextUtils.isEmpty(availableBalance)) {
            mPresenter.getMyStatistics();
        } else {
            mRollOutAccount.setText(availableBalance);
            // The label shows the raw extra, while the stored balance is the
            // DoubleUtils.formatDoubleString form of it.
            mAvailableBalance = DoubleUtils.formatDoubleString(availableBalance);
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("转出");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全部取出
            case R.id.roll_out_all:
                // setText fires the TextWatcher above, so mReviceMoney updates along with the
                // field.
                mEtRollAccount.setText(DoubleUtils.formatDoubleString(mAvailableBalance));
                break;
            //确认转出
            case R.id.sure_roll_out:
                // A failed check returns early after recording the click, so tracking still
                // happens exactly once.
                if(!mPresenter.checkEmpty()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.getApplyWithdraw();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getEditAmount() {
        return mEtRollAccount.getText().toString().trim();
    }

    @Override
    public String getAmount() {
        // Returns the available balance, not what the user typed; getEditAmount gives the typed
        // value.
        return mAvailableBalance;
    }

    @Override
    public String getCharge() {
        // The fee is read back from the charge label's current text.
        return mCharge.getText().toString().trim();
    }

    @Override
    public void onSuccessBankInfo(BankCardListRsp.RecordList recordList) {
        // Only null is skipped here, so an empty URL string is still parsed and set.
        if (recordList.getBankIconUrl() != null) {
            mImgBank.setImageURI(Uri.parse(recordList.getBankIconUrl()));
        }
        mBankName.setText(recordList.getBankName());
        String bankNature = recordList.getBankNature();
        String bankNumber = recordList.getBankNumber();
        String tailNum;
        if (!TextUtils.isEmpty(bankNumber)){
            // Last four characters of the card number, for example "6222020200001234" gives
            // "1234". An empty or null number is kept unchanged.
            tailNum = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
        }else{
            tailNum= bankNumber;
        }
        mBankTailNum.setText("尾号" + tailNum + "  " + EunmBankCardType.getCardTypeByType(bankNature));
    }

    @Override
    public void onSuccessAccountInfo(UserRsp.UserRspData userRspData) {
        // A null response is ignored, which leaves mAvailableBalance and the label unchanged.
        if(userRspData!=null){
            mAvailableBalance = userRspData.getAvailableBalance();
            // The label shows the formatDouble form, while mAvailableBalance keeps the unformatted
            // value from the response.
            mRollOutAccount.setText(DoubleUtils.formatDouble(userRspData.getAvailableBalance()));
        }
    }

    @Override
    public void onSuccesConfirmPay(RollConfirmRsp rollConfirmRsp) {
        mPresenter.getMyStatistics();
        showChargeSuccessDialog();
    }

    private void showChargeSuccessDialog() {
        CommonDialog commonDialog = new CommonDialog(this, "提示", "资金转出成功", "", "确定");
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // Sets result 1004 but does not finish; the caller receives it once this activity
                // ends.
                RollOutActivity.this.setResult(1004);
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped before the superclass teardown. This screen does not detach its
        // presenter.
        mPresenter.stopTimers();
        super.onDestroy();
    }
}
