/*
 * Submits a phone-number change for ICommitModifyPhoneView through CommitModiffyPhoneModel. The
 * two variants build the same request and share the same callback logic; they differ only in which
 * model call they make. Each takes the CommitModifyPhoneReqData the view supplies and writes the
 * SMS code, mobile and message key into it before sending. Loading is shown at start and hidden on
 * network error or success when the view is attached. Success hands the whole response to
 * onSuccessCommitModifyPhone; an error response reaches onErrorCommitModifyPhone only when its
 * code is "1001".
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.CommitModiffyPhoneModel;
import com.ellezo.pratt.login.model.CommitModifyPhoneReqData;
import com.ellezo.pratt.login.model.CommitModifyPhoneRsp;
import com.ellezo.pratt.login.model.ICommitModifyPhoneView;

public class CommitModiffyPhonePresenter extends BasePresenter<ICommitModifyPhoneView> {

    private Context context;
    private ICommitModifyPhoneView view;
    private final CommitModiffyPhoneModel model;

    public CommitModiffyPhonePresenter(Context context, ICommitModifyPhoneView view) {
        this.context = context;
        this.view = view;
        this.model = new CommitModiffyPhoneModel();
    }

    /**
     * 提交变更手机号
     */
    public void commitModifyPhone() {
        BaseReq baseReq = new BaseReq();
        // The body object comes from the view and is filled in place. Any other fields the view
        // set on it are sent unchanged, while msgCode, mobile and msgKey are overwritten.
        CommitModifyPhoneReqData data = view.getCommitModifyPhoneReqData();
        data.setMsgCode(view.getPhoneValidateCode());
        data.setMobile(view.getPhoneNum());
        data.setMsgKey(view.getMsgKey());
        baseReq.setBody(data);
        model.commitModifyPhone(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
                CommitModifyPhoneRsp commitModifyPhoneRsp = (CommitModifyPhoneRsp) o;
                // Unlike CheckMsgCodePresenter, the whole response, not just its data, goes to the
                // view.
                view.onSuccessCommitModifyPhone(commitModifyPhoneRsp);

            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                // Error responses with any code other than "1001" are handled by super alone and
                // never reach the view.
                super.onSuccessErrorResponse(o);
                CommitModifyPhoneRsp commitModifyPhoneRsp = (CommitModifyPhoneRsp) o;
                if ("1001".equals(commitModifyPhoneRsp.getCode()))
                    view.onErrorCommitModifyPhone(commitModifyPhoneRsp);
            }
        });

    }

    /**
     * 变更手机号
     */
    public void modifyPhoneByPeople() {
        BaseReq baseReq = new BaseReq();
        CommitModifyPhoneReqData data = view.getCommitModifyPhoneReqData();
        data.setMsgCode(view.getPhoneValidateCode());
        data.setMobile(view.getPhoneNum());
        data.setMsgKey(view.getMsgKey());
        baseReq.setBody(data);
        // Same request body as commitModifyPhone, sent through modifyPhoneByPeople instead.
        // Success and "1001" errors feed the same view methods, so the view cannot tell from the
        // callback alone which variant answered.
        model.modifyPhoneByPeople(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
                CommitModifyPhoneRsp commitModifyPhoneRsp = (CommitModifyPhoneRsp) o;
                view.onSuccessCommitModifyPhone(commitModifyPhoneRsp);

            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
                CommitModifyPhoneRsp commitModifyPhoneRsp = (CommitModifyPhoneRsp) o;
                if ("1001".equals(commitModifyPhoneRsp.getCode()))
                    view.onErrorCommitModifyPhone(commitModifyPhoneRsp);
            }
        });

    }
}
