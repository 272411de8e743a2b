/*
 * Gives the trade-password presenter the entered password through getDealPwd.
 */
package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;

public interface ResetDealPwdView extends BaseView {
    String getDealPwd();
}
