package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.ContactCustomerServiceInfoRsp;

/**
 * 描述：客服界面view<br />
 */
public interface ContactCustomerServiceView  extends BaseView{
    /**
     * 描述：获取客服信息成功<br />
     */
    void onSuccessServiceInfo(ContactCustomerServiceInfoRsp.ContactCustomerServiceInfoRspData rspData);
}
