/*
 * Declares a single success callback that receives WangYiUserInfoRsp data.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;

public interface IQIYUUserinfoView extends BaseView {
    void onSuccessGetQIYUUserinfo(WangYiUserInfoRsp.WangYiUserInfoRspData data);
}
