/*
 * Fetches the user's organisation information through UserOrganInfoModel for an
 * IUserOrganInfoView. Loading is shown when the request starts and hidden when it ends, as long as
 * isViewAttached() holds.
 */
package com.ellezo.pratt.login.presenter;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.UserOrganInfoModel;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.login.view.IUserOrganInfoView;

/**
 *
 * 获取用户机构信息
 */

public class UserOrganInfoPresenter extends BasePresenter<IUserOrganInfoView> {

    private IUserOrganInfoView view;
    private UserOrganInfoModel model;

    public UserOrganInfoPresenter(IUserOrganInfoView view) {
        this.view = view;
        model = new UserOrganInfoModel();
    }

    public void getUserOrganInfo(){

        model.getUserOrganInfo(new BaseReq(), new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()){
                    view.showLoading();
                }
            }

            // A failure only hides the loading indicator; the view receives no error callback, so
            // it keeps whatever it showed before.
            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object t) {
                if (isViewAttached()){
                    view.hideLoading();
                }
                // Cast from the untyped callback result; a different type would throw
                // ClassCastException.
                UserOrganInfoRsp rsp = (UserOrganInfoRsp) t;
                view.onSuccessGetUserOrganInfo(rsp.getData());
            }
        });
    }
}
