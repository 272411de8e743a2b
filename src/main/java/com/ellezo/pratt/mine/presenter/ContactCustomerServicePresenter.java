/*
 * Loads customer-service contact info. getFpInfoByUser sends an empty BaseReq through
 * ContactCustomerServiceModel and hands the response data to the view. Failures are swallowed, so
 * the view gets no call on error.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.ContactCustomerServiceInfoRsp;
import com.ellezo.pratt.mine.model.ContactCustomerServiceModel;
import com.ellezo.pratt.mine.view.ContactCustomerServiceView;

public class ContactCustomerServicePresenter extends BasePresenter<ContactCustomerServiceView> {
    private ContactCustomerServiceView mView;
    private ContactCustomerServiceModel mModel;
    private Context mContext;

    public ContactCustomerServicePresenter(Context context, ContactCustomerServiceView mView) {
        this.mContext = context;
        this.mView = mView;
        mModel = new ContactCustomerServiceModel();
    }

    /**
     * 客服信息
     */
    public void getFpInfoByUser() {
        // The view is held from the constructor, and no attach check guards this callback before
        // the view is called.
        mModel.getFpInfoByUser(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }
            @Override
            protected void onSuccess(Object o) {
                ContactCustomerServiceInfoRsp contactCustomerServiceInfoRsp = (ContactCustomerServiceInfoRsp) o;
                // A null response stops here. Otherwise getData is passed on even if it returns
                // null.
                if (contactCustomerServiceInfoRsp == null) return;
                mView.onSuccessServiceInfo(contactCustomerServiceInfoRsp.getData());
            }
        });
    }

}
