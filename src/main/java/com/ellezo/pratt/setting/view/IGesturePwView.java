/*
 * Callbacks GesturePwdActivity implements for gesture validation, saving, updates by action type
 * and rejected drawings.
 */
package com.ellezo.pratt.setting.view;

import com.ellezo.pratt.base.BaseView;

public interface IGesturePwView extends BaseView {
    void onError();

    void onErrorResponseForGusterPwd();

    void onSuccessSePassword(String gesturePwd);

    void onSuccessupdate(String gusturepsw, int actionType);

    void onSuccessvalidate(String gesturePwd);
}
