/*
 * Settings view contract: exposes its cache label, toggle and button state, and receives
 * push-setting results or errors.
 */
package com.ellezo.pratt.setting.view;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.setting.JPushSettingRsp;

public interface ISettingView extends BaseView {
    TextView getShowCacheTextView();

    ToggleButton getToggleButton();

    int getButtonState();

    void onSuccessSetJpushState(JPushSettingRsp.JPushSettingRspData jpushSettingData);

    void onErrorSetJpushState();
}
