package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.login.model.RegisterChannelRsp;

/**
 *
 * 选择注册方式
 */

public interface ISelectRegisterTypeView extends BaseView {

    /**
     * 获取注册方式成功
     */
    void onSuccessGetRegisterChannel(RegisterChannelRsp.RegisterChannelRspData rspData);

    /**
     * 获取注册方式失败
     */
    void onErrorGetRegisterChannel();

}
