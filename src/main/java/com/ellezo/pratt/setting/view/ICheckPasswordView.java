/*
 * View contract for checking a login password: one error callback, two success callbacks.
 */
package com.ellezo.pratt.setting.view;

import com.ellezo.pratt.base.BaseView;

public interface ICheckPasswordView extends BaseView {
    void onError();

    void onSuccessCheckLoginPwd();

    void onSuccessupdate();
}
