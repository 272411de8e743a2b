/*
 * Lets the user enter a trade password and opens the success screen once DealPwdPresenter's
 * isEmpty check passes. The "reset_Deal_Pwd" extra, read in setTitle, chooses the title and
 * whether the old-password row is shown. Only the new-password field has its visibility toggle
 * wired up, with its masking state kept in isEyeClose.
 */
package com.ellezo.pratt.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.login.presenter.DealPwdPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SeePwdUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetDealPwdActivity extends TitleBarActivity implements ResetDealPwdView, View.OnClickListener {
    private EditText mEditDealPwd, mOldDealPwd;
    private ImageView mSeeDealPwd, mSeeOldDealPwd;
    private TextView mSureDealPwd;
    private boolean isReset;
    private LinearLayout mOldDealPwdLl;
    private DealPwdPresenter mPresenter;
    /**
     * Current masking state of the new-password field; changePwdState takes it and returns the
     * next state, which is stored back.
     */
    private boolean isEyeClose = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pwd);
        initView();
        mPresenter = new DealPwdPresenter(this, this);
    }

    private void initView() {
        mEditDealPwd = (EditText) findViewById(R.id.set_dealPwd);
        mSeeDealPwd = (ImageView) findViewById(R.id.see_dealPwd);
        mSureDealPwd = (TextView) findViewById(R.id.sure_dealPwd);
        mOldDealPwdLl = (LinearLayout) findViewById(R.id.old_dealPwd_ll);
        mOldDealPwd = (EditText) findViewById(R.id.oldDealPwd);
        mSeeOldDealPwd = (ImageView) findViewById(R.id.see_OldDealPwd);
        // isReset is assigned only in setTitle, so this uses whatever value it holds when initView
        // runs.
        mOldDealPwdLl.setVisibility(isReset ? View.VISIBLE : View.GONE);
        initListener();
    }

    private void initListener() {
        mSureDealPwd.setOnClickListener(this);
        mSeeDealPwd.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_dealPwd:
                isEyeClose = SeePwdUtils.changePwdState(isEyeClose, mSeeDealPwd, mEditDealPwd);
                break;

            case R.id.sure_dealPwd:

                // A failed check stops here; tracking is called again because return skips the
                // call at the end of onClick.
                if (!mPresenter.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                IntentUtils.startNewActivity(ResetDealPwdActivity.this, ResetDealPwdSuccessActivity.class, false);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        // A missing extra gives false, which selects the set-password title.
        isReset = getIntent().getBooleanExtra("reset_Deal_Pwd", false);
        titleView.setTitle(isReset ? "修改交易密码" : "设置交易密码");
    }

    @Override
    public String getDealPwd() {
        return mEditDealPwd.getText().toString().trim();
    }
}
