/*
 * View contract for the phone-change screen. On top of ICommonSmsCodeView, it adds callbacks for
 * commit success and failure, plus accessors that supply the message key and the request body.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.login.view.ICommonSmsCodeView;

public interface ICommitModifyPhoneView extends ICommonSmsCodeView {
    public void onSuccessCommitModifyPhone(CommitModifyPhoneRsp commitModifyPhoneRsp);

    public void onErrorCommitModifyPhone(CommitModifyPhoneRsp commitModifyPhoneRsp);
    public String getMsgKey();
    public CommitModifyPhoneReqData getCommitModifyPhoneReqData();
}
