/*
 * Loads the message-center type list by sending an empty BaseReq through MessageTypeListModel.
 * Errors are ignored, so the view hears only about success.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.MessageCenterTypeListRsp;
import com.ellezo.pratt.mine.model.MessageTypeListModel;
import com.ellezo.pratt.mine.view.IMessageTypeListView;

public class MessageTypeListPresenter extends BasePresenter<IMessageTypeListView> {
    private Context context;
    private IMessageTypeListView view;
    private final MessageTypeListModel model;

    public MessageTypeListPresenter(Context context, IMessageTypeListView view) {
        this.context = context;
        this.view = view;
        model = new MessageTypeListModel();
    }

    public void getMessageTypeList() {
        model.getMessageTypeList(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object o) {
                MessageCenterTypeListRsp rsp = (MessageCenterTypeListRsp) o;
                // The whole MessageCenterTypeListRsp goes to the view rather than just its data,
                // so the base response fields stay available there.
                view.onSuccessGetMessageTypeList(rsp);
            }
        });
    }
}
