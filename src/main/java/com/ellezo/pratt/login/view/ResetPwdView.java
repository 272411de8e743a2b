/*
 * Interface through which ResetPwdPresenter reads the reset inputs and reports success of the find
 * or modify flow.
 */
package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;

public interface ResetPwdView extends BaseView{
    String getPhoneNum();

    String getKey();

    String getSmsCode();

    String getNewPwd();

    String getOldPwd();

    void onSuccessFindPwd();

    void onSuccessModifyPwd();
}
