/*
 * Contract for the login screen: it supplies phone, password and verification code, and it
 * receives the login outcome.
 */
package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.login.model.LoginRsp;

/**
 * 登陆视图
 * */
public interface ILoginView extends BaseView {
	String getPnoneNum();
	String getPwd();
	String getVerificationCode();
	void onLoginSuccess(LoginRsp.UserInforRspData rsp);
	void onLoginFaliure();

}
