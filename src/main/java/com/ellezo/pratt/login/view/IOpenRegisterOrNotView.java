package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.login.model.OpenRegisterOrNotRsp;

/**
 *
 * 是否开启注册
 */

public interface IOpenRegisterOrNotView extends BaseView {

    /**获取是否开启注册某个渠道成功*/
    void onSuccessOpenRegisterOrNot(OpenRegisterOrNotRsp.OpenRegisterOrNotRspData data);

    /**获取是否开启注册某个渠道失败*/
    void onFaliureOpenRegisterOrNot();
}
