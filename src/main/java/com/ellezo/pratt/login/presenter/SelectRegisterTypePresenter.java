/*
 * Loads the available registration channels through SelectRegisterTypeModel and hands the result
 * to an ISelectRegisterTypeView. getRegisterChannel sends an empty BaseReq. The anonymous
 * AbsCallBack shows loading when the request starts and hides it on success or error. It then
 * passes either the response data or a failure signal to the view.
 */
package com.ellezo.pratt.login.presenter;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.RegisterChannelRsp;
import com.ellezo.pratt.login.model.SelectRegisterTypeModel;
import com.ellezo.pratt.login.view.ISelectRegisterTypeView;

/**
 *
 * 选择注册方式
 */

public class SelectRegisterTypePresenter extends BasePresenter<ISelectRegisterTypeView> {

    private ISelectRegisterTypeView view;
    private SelectRegisterTypeModel model;

    public SelectRegisterTypePresenter(ISelectRegisterTypeView view) {
        this.view = view;
        model = new SelectRegisterTypeModel();
    }

    public void getRegisterChannel(){

        model.getRegisterChannel(new BaseReq(), new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()){
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    view.hideLoading();
                }
                view.onErrorGetRegisterChannel();

            }

            @Override
            protected void onSuccess(Object t) {
                if (isViewAttached()){
                    view.hideLoading();
                }
                // The model delivers an untyped Object, so it is cast here. Any other type would
                // throw ClassCastException, and only getData() reaches the view.
                RegisterChannelRsp rsp = (RegisterChannelRsp) t;
                view.onSuccessGetRegisterChannel(rsp.getData());
            }
        });
    }
}
