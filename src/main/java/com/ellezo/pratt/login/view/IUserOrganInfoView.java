/*
 * View contract that receives the user's organisation information once it has loaded successfully.
 */
package com.ellezo.pratt.login.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;

/**
 *
 * 获取用户机构信息
 */

public interface IUserOrganInfoView extends BaseView {

    void onSuccessGetUserOrganInfo(UserOrganInfoRsp.UserOrganInfoRspData data);
}
