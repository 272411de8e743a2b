/*
 * Asks the server through LoginModel.openRegisterOrNot whether registration is open. It passes the
 * response's data object to the view, or tells the view the request failed.
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.LoginModel;
import com.ellezo.pratt.login.model.OpenRegisterOrNotRsp;
import com.ellezo.pratt.login.view.IOpenRegisterOrNotView;

public class OpenRegisterOrNotPresenter extends BasePresenter<IOpenRegisterOrNotView> {

    private Context mContext;
    private IOpenRegisterOrNotView mView;
    private LoginModel mModel;

    public OpenRegisterOrNotPresenter(Context context, IOpenRegisterOrNotView openRegisterOrNotView) {
        this.mContext = context;
        this.mView = openRegisterOrNotView;

        this.mModel = new LoginModel();
    }

    public void openRegisterOrNot() {
        BaseReq req = new BaseReq();
        // The request carries an empty BaseReq, so the answer lives entirely in the response. The
        // loading indicator is shown on start and hidden on both outcomes while the view is
        // attached.
        mModel.openRegisterOrNot(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }

                // The data object is passed to the view as is; a null value is not checked here.
                OpenRegisterOrNotRsp rsp = (OpenRegisterOrNotRsp) object;
                OpenRegisterOrNotRsp.OpenRegisterOrNotRspData rspData = rsp.getData();

                mView.onSuccessOpenRegisterOrNot(rspData);
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                mView.onFaliureOpenRegisterOrNot();
            }
        });
    }
}
