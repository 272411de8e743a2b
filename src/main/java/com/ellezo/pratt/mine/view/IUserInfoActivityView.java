/*
 * Declares a single success callback that receives the list of send-address entries from
 * SelectSendAddressRsp.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;

import java.util.ArrayList;

public interface IUserInfoActivityView extends BaseView {
    void onSuccessGetAddress(ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> data);
}
