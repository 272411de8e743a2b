/*
 * Contract between the registration screen and its presenter: getters hand over phone, codes,
 * password, invitation code, checkbox and organ, and callbacks report the mobile, image-code and
 * invitation-code checks and the registration result.
 */
package com.ellezo.pratt.login.view;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.CheckInvitationCodeRsp;
import com.ellezo.pratt.login.model.CheckMobileRsp;

public interface RegisterView extends BaseView {
    String getPhoneNum();

    TextView getValidateView();

    String getPhoneValidateCode();

    String getPwd();

    String getInvitationCode();

    void onCheckMobileRegistered(CheckMobileRsp registerData);

    void onCheckMobileNoRegister();

    void onSuccessCheckImageCode();

    void onRegisterSuccess();

    void onSuccessCheckInvitationCode(CheckInvitationCodeRsp.CheckInvitationCodeRspData invitationCode);

    String getGraphValidationCode();//图片验证码

    String getRandomNum();//图片验证码

    CheckBox getChecBox();

    int getOrgan();

}
