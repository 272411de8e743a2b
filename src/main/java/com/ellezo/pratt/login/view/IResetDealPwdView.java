package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;

/**
 * 重置交易密码 view
 */
interface IResetDealPwdView extends BaseView {
}
