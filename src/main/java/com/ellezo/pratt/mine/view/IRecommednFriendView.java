/*
 * Declares a single success callback, onSuccessCopyInfo, which receives ContactCustomerServiceRsp
 * data.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.ContactCustomerServiceRsp;

public interface IRecommednFriendView extends BaseView {
    void onSuccessCopyInfo(ContactCustomerServiceRsp.ContactCustomerServiceRspData data);
}
