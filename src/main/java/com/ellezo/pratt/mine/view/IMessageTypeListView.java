/*
 * Declares a single callback that receives the message type list response on success.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.MessageCenterTypeListRsp;

public interface IMessageTypeListView extends BaseView {

    void onSuccessGetMessageTypeList(MessageCenterTypeListRsp rsp);
}
