/*
 * Transfer-in screen. onCreate binds the views, adds an explanation label to the title bar, wires
 * the amount button and creates a RollInPresenter, which loads the bound bank card into
 * onSuccessBankInfo. The balance comes from the "availablebalance" intent extra, or from
 * onSuccessAccountInfo when that extra is empty. A click on the amount button lets the presenter
 * validate input, read getAmount and apply. On success, onSuccesConfirmPay reloads the balance,
 * raises UserFragment's refresh flag and shows a confirmation dialog. onDestroy stops the
 * presenter's timers and detaches it.
 */
package com.ellezo.pratt.mine.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ellezo.pratt.mine.presenter.RollInPresenter;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RollInActivity extends TitleBarActivity implements View.OnClickListener, IRollInView {

    private SimpleDraweeView imagebank;
    private TextView quotarl;
    private TextView recheangeamount;
    private EditText etrollaccount;
    private TextView rollinaccount;
    private TextView tailnumri;
    private TextView banknameri;
    private RollInPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_in);
        // initView chains to initListener and then initObject. The presenter is therefore created
        // only after every view is found, which matters because initObject may write straight into
        // rollinaccount.
        initView();
    }

    private void initView() {
        imagebank = (SimpleDraweeView) findViewById(R.id.image_bank);
        quotarl = (TextView) findViewById(R.id.quota_rl);
        recheangeamount = (TextView) findViewById(R.id.recheange_amount);
        etrollaccount = (EditText) findViewById(R.id.et_roll_account);
        rollinaccount = (TextView) findViewById(R.id.roll_in_account);
        tailnumri = (TextView) findViewById(R.id.tail_num_ri);
        banknameri = (TextView) findViewById(R.id.bank_name_ri);
        TextView right_tv = getTitleView().getRight_tv();
        right_tv.setText("转入说明");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            // The title-bar label only shows a toast, then records the click with the Sensors
            // auto-track helper.
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(RollInActivity.this,"需要展示转入说明");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initListener();
    }

    private void initListener() {
        recheangeamount.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        // The activity is passed both as context and as the IRollInView the presenter calls back
        // into.
        mPresenter = new RollInPresenter(this, RollInActivity.this);
        mPresenter.attachView(RollInActivity.this);
        // The bank card request is always sent. The balance request is sent only when the intent
        // gives no balance; otherwise the extra is shown as-is.
        mPresenter.getBankInfo();
        String availablebalance = getIntent().getStringExtra("availablebalance");
        if (TextUtils.isEmpty(availablebalance)) {
            mPresenter.getMyStatistics();
        } else {
            rollinaccount.setText(availablebalance);
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("转入");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the amount button is handled. If checkEmpty fails, the early return records the
        // click itself, so each path tracks the click exactly once.
        switch (v.getId()) {
            case R.id.recheange_amount:
                if(!mPresenter.checkEmpty()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.getApplyRecharge();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getAmount() {
        // The presenter reads the typed amount through this method, trimmed of surrounding spaces.
        return etrollaccount.getText().toString().trim();
    }

    @Override
    public void onSuccessBankInfo(BankCardListRsp.RecordList recordList) {
        // The icon is loaded only for a non-empty URL; otherwise the drawee keeps its current
        // image.
        if (!TextUtils.isEmpty(recordList.getBankIconUrl())){
            imagebank.setImageURI(Uri.parse(recordList.getBankIconUrl()));
        }
        banknameri.setText(recordList.getBankName());
        String bankNature = recordList.getBankNature();
        String bankNumber = recordList.getBankNumber();
        String tailNum;
        if (!TextUtils.isEmpty(bankNumber)){
            // Keeps the last four characters, so "6222020200001234" gives "1234".
            tailNum = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
        }else{
            // An empty or null card number is kept unchanged as the tail value.
            tailNum= bankNumber;
        }
        // The label combines the tail digits with the card type label that EunmBankCardType looks
        // up from bankNature.
        tailnumri.setText("尾号  "+tailNum + "  " + EunmBankCardType.getCardTypeByType(bankNature));
    }

    @Override
    public void onSuccessAccountInfo(UserRsp.UserRspData userRspData) {
        // The balance from the statistics response is shown through String.valueOf, with no
        // formatting.
        rollinaccount.setText(String.valueOf(userRspData.getAvailableBalance()));
    }

    @Override
    public void onSuccesConfirmPay(RollConfirmRsp rollConfirmRsp) {
        // The balance is reloaded after a successful transfer so the shown amount reflects it. The
        // static UserFragment.isRefresh flag is set before the dialog appears.
        mPresenter.getMyStatistics();
        UserFragment.isRefresh=true;
        showChargeSuccessDialog();
    }

    private void showChargeSuccessDialog() {
        CommonDialog commonDialog = new CommonDialog(this, "提示", "资金转入成功", "", "确定");
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // Confirming closes the screen only when the "subscribe" extra was true. Otherwise
                // the user stays here after the dialog.
                boolean isFromInvest = getIntent().getBooleanExtra("subscribe", false);
                if (isFromInvest) {
                    RollInActivity.this.finish();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are stopped before detaching, so no timer fires after the presenter loses its
        // view.
        mPresenter.stopTimers();
        mPresenter.detachView();
    }

}
