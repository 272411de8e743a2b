/*
 * Shows the personal-info screen: the avatar, the ID number in masked form or a certification
 * prompt, and an address row. onCreate builds the views and listeners, then creates the presenter,
 * which requests the address. onResume and onSuccessGetAddress both redraw the address hint from
 * the static isShowUserInfoAddress flag. Taps open address selection, the certification check, or
 * avatar upload, whose result carries the new photo URL back to the avatar view.
 */
package com.ellezo.pratt.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.mine.presenter.UserInfoActivityPresenter;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * @Description 用户信息
 */

public class UserInfoActivity extends TitleBarActivity implements View.OnClickListener, IUserInfoActivityView {
    public static final String FROM_SETTING = "from_setting";
    /**
     * A static flag read by showAdressHinitText: when true the address hint is blank, otherwise it
     * shows the fill-in prompt.
     */
    public static boolean isShowUserInfoAddress = false;

    private UserInfoActivityPresenter presenter;

    private LinearLayout mLladdress;//地址
    private TextView tvShowAddress;//显示地址  或者提示填写
    private ImageView iv_next;//箭头
    private TextView tv_certification;//认证  或者显示身份证
    private SimpleDraweeView mUserIcon;//用户头像

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    private void initView() {
        mLladdress = (LinearLayout) findViewById(R.id.ll_address);
        tvShowAddress = (TextView) findViewById(R.id.tv_show_address1);
        mUserIcon = (SimpleDraweeView) findViewById(R.id.user_icon);
        tv_certification = (TextView) findViewById(R.id.tv_certification);//未认证
        iv_next = (ImageView) findViewById(R.id.iv_next);
        // The avatar is loaded only when instance holds a non-empty URL.
        String avatartUrl = instance.getAvatartUrl();

        if (!TextUtils.isEmpty(avatartUrl)){
            mUserIcon.setImageURI(Uri.parse(avatartUrl));
        }
        initListener();
    }

    private void initListener() {
        mLladdress.setOnClickListener(this);
        tv_certification.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        presenter = new UserInfoActivityPresenter(this);
        presenter.getAddress();
    }

    /**
     * Runs on every return to the screen, so the ID and address hint reflect changes made
     * elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDefaultView();
    }

    /**
     * 显示默认值
     */
    private void showDefaultView() {
            // With an ID number, spaces are removed before masking, the arrow is hidden and the
            // row is disabled so it no longer starts certification. With none, the row keeps its
            // layout text and stays clickable.
            String idCard = instance.getIdCard();//设置身份证
            if (!TextUtils.isEmpty(idCard)) {
                if (idCard.contains(" ")) {
                    idCard = idCard.replace(" ", "");
                }
                tv_certification.setText(HideFigrueUtils.hideIdCard(idCard));
                iv_next.setVisibility(View.GONE);
                tv_certification.setEnabled(false);
            }

        showAdressHinitText();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_address://收货地址
                intent = new Intent(this, SelectSendAddressActivity.class);
                // The address screen is started with FROM_SETTING set to true.
                intent.putExtra(FROM_SETTING, true);
                IntentUtils.startNewActivityWithData(this, intent);
                break;
            case R.id.tv_certification://去认证
                new JumpActivityHelper(this).checkCertification("fromUserInfo");
                break;
            case R.id.user_icon://修改头像
                intent = new Intent(this, UploadUserIconActivity.class);
                // Uses request code 1000; onActivityResult needs both the request and result codes
                // to be 1000.
                IntentUtils.startNewActivityForResult(this, 1000, intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("个人信息");
    }

    /**
     * Only the hint is redrawn, from the static flag; the returned list is not read here.
     */
    @Override
    public void onSuccessGetAddress(ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> rspDataList) {
        showAdressHinitText();
    }

    /**
     * 显示地址默认值
     */
    private void showAdressHinitText() {
        if (isShowUserInfoAddress) {
            tvShowAddress.setHint("");
        } else {
            tvShowAddress.setHint("去填写");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar changes only when both codes are 1000 and a non-empty photo_url extra is
        // present.
        if (requestCode==1000&&resultCode==1000){
            if (null != data&&!TextUtils.isEmpty(data.getStringExtra("photo_url"))){
                mUserIcon.setImageURI(Uri.parse(data.getStringExtra("photo_url")));
            }
        }
    }
}
