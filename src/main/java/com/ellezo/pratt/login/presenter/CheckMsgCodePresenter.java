/*
 * Validates an SMS code together with the password and mobile from the view. It sends a
 * CheckMsgCodeReqData through CheckMsgCodeModel and reports back to ICheckMsgCodeView. Loading is
 * shown when the request starts and hidden on network error or success, each time only if the view
 * is still attached. A success passes the response's data to the view. An error response reaches
 * the view only when its code is "1001".
 */
package com.ellezo.pratt.login.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.login.model.CheckMsgCodeModel;
import com.ellezo.pratt.login.model.CheckMsgCodeReqData;
import com.ellezo.pratt.login.model.CheckMsgCodeRsp;
import com.ellezo.pratt.login.view.ICheckMsgCodeView;

public class CheckMsgCodePresenter extends BasePresenter<ICheckMsgCodeView> {

    private Context context;
    private ICheckMsgCodeView view;
    private final CheckMsgCodeModel checkMsgCodeModel;

    public CheckMsgCodePresenter(Context context, ICheckMsgCodeView view) {
        this.context = context;
        this.view = view;
        this.checkMsgCodeModel = new CheckMsgCodeModel();
    }

    /**
     * 校验短信验证码
     */
    public void checkMsgCode() {
        BaseReq baseReq = new BaseReq();
        CheckMsgCodeReqData data = new CheckMsgCodeReqData();
        data.setMsgCode(view.getPhoneValidateCode());
        data.setMsgKey(view.getMsgKey());
        data.setPassword(view.getPassWord());
        data.setMobile(view.getPhoneNum());
        // userType is fixed at "1" here, the same value the SMS-send request uses.
        data.setUserType("1");
        baseReq.setBody(data);
        checkMsgCodeModel.checkMsgCode(baseReq, new AbsCallBack() {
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
                // Only the data part of the response reaches the view, not the wrapper with its
                // code and message.
                CheckMsgCodeRsp checkMsgCodeRsp = (CheckMsgCodeRsp) o;
                view.onSuccessCheckMsgCode(checkMsgCodeRsp.getData());

            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                // The base handling runs for every error response; only code "1001" is
                // additionally passed to the view. A reply with code "1002", for example, stops at
                // super.
                super.onSuccessErrorResponse(o);
                CheckMsgCodeRsp checkMsgCodeRsp = (CheckMsgCodeRsp) o;
                if ("1001".equals(checkMsgCodeRsp.getCode()))
                    view.onErrorCheckMsgCode(checkMsgCodeRsp);
            }
        });

    }
}
