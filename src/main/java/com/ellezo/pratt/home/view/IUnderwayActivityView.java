/*
 * Callbacks for two requests: one gets the whole toolbar settings response, the other only the
 * address prompt data.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.MyAddressPromptMessageRsp;
import com.ellezo.pratt.home.model.ToolbarSettingRsp;

public interface IUnderwayActivityView extends BaseView{
    void onSuccessGetToolbarSetting(ToolbarSettingRsp rsp);
    void onSuccessGetMyAddressMessage(MyAddressPromptMessageRsp.MyAddressPromptMessageRspData data);
}
