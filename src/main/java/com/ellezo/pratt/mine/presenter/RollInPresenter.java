/*
 * Runs a deposit into the account as a two-step flow confirmed by SMS code. getBankInfo stores the
 * id of the first bound card, getMyStatistics fills in account info, and the view calls checkEmpty
 * before starting. SmsSendHelper, with this presenter as its listener, calls onGetSmsCode so that
 * getApplyRecharge sends the recharge request and opens the code dialog. It later calls onSure so
 * that getConfirmPay submits the code. The recharge step stores mAccountSquenceId and the confirm
 * step sends it back, so the two must run in that order.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.AddBankModel;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.model.BankCardReqData;
import com.ellezo.pratt.mine.model.ConfirmPayReqData;
import com.ellezo.pratt.mine.model.RollConfirmRsp;
import com.ellezo.pratt.mine.model.RollInModel;
import com.ellezo.pratt.mine.model.RollInReqData;
import com.ellezo.pratt.mine.model.RollInRsp;
import com.ellezo.pratt.mine.model.UserModel;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.view.IRollInView;
import com.ellezo.pratt.product.present.SmsSendHelper;
import com.ellezo.pratt.utils.IpGetUtil;
import com.ellezo.pratt.utils.ToastUtils;

public class RollInPresenter extends BasePresenter<IRollInView> implements SmsSendHelper.OnDialogButtonClickListener {
    private IRollInView mView;
    private Context mContext;
    private final SmsSendHelper mHelper;
    private AddBankModel mBankModel;
    private UserModel mUserModel;
    private RollInModel mModel;
    /**
     * Holds the id of the first card returned by getBankInfo. It stays null until that call
     * succeeds with a non-empty list, and getApplyRecharge sends whatever value it holds.
     */
    private String mBankId;
    /**
     * Per-transfer limit kept as numeric text; checkEmpty skips the limit test while it is null or
     * empty.
     */
    private String mSingleLimit;
    /**
     * Sequence id from the recharge response; it links the later SMS confirmation to that recharge
     * request.
     */
    private String mAccountSquenceId;

    public RollInPresenter(Context context, IRollInView view) {
        mContext = context;
        mView = view;
        // Registering this presenter as the listener routes the dialog's buttons back to
        // onGetSmsCode and onSure.
        mHelper = new SmsSendHelper(mContext);
        mHelper.setListener(this);
        mBankModel = new AddBankModel();
        mUserModel = new UserModel();
        mModel = new RollInModel();
    }

    public void getMyStatistics() {
        BaseReq req = new BaseReq();
        // Loading and errors are ignored for this call; only a success reaches the view.
        mUserModel.getMyStatistics(req, new AbsCallBack() {
            @Override
            public  void onStartLoading() {
            }

            @Override
            public  void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {

                UserRsp rsp = (UserRsp) object;
                mView.onSuccessAccountInfo(rsp.getData());
                 }
        });
    }

    public void getBankInfo() {
        BaseReq req = new BaseReq();
        BankCardReqData data = new BankCardReqData();
        // Only page 1 with up to 10 records is requested, and only the first record is used.
        data.setPageIndex(1);
        data.setPageSize(10);
        req.setBody(data);

        mBankModel.getBankList(req, new AbsCallBack() {
            @Override
            public  void onStartLoading() {
            }

            @Override
            public void onErrors(Throwable e) {
                ToastUtils.showLong(mContext,"获取银行卡信息失败");
            }

            @Override
            protected void onSuccess(Object object) {
                BankCardListRsp.BankCardListRspData data = ((BankCardListRsp) object).getData();
                // A missing or empty list returns with no message and leaves mBankId and the view
                // unchanged.
                if (data == null || data.getRecordList() == null || data.getRecordList().isEmpty()) {
                    return;
                }
                mBankId = data.getRecordList().get(0).getId();
                mView.onSuccessBankInfo(data.getRecordList().get(0));
            }
        });
    }

    public void getApplyRecharge() {
        BaseReq req = new BaseReq();
        RollInReqData data = new RollInReqData();
        data.setBankId(mBankId);
        // The amount is sent as the text the view returns, without parsing.
        data.setAmount(mView.getAmount());
        req.setBody(data);

        mModel.getApplyRecharge(req, new AbsCallBack() {
            @Override
            public  void onStartLoading() {
            }

            @Override
            public void onErrors(Throwable e) {
                ToastUtils.showLong(mContext,"获取验证码失败");
            }

            @Override
            protected void onSuccess(Object object) {

                RollInRsp rollInRsp = (RollInRsp) object;
                RollInRsp.RollInRspData data = rollInRsp.getData();
                // A missing data body ends silently. An empty sequence id shows the failure toast
                // and does not open the dialog.
                if(data == null){
                    return;
                }
                mAccountSquenceId = data.getAccountSquenceId();
                if (TextUtils.isEmpty(mAccountSquenceId)){
                    ToastUtils.showLong(mContext,"获取验证码失败");
                    return;
                }
                // The dialog is opened with the mobile number from the recharge response.
                mHelper.showDialogView(data.getMobile());
            }
        });
    }

    public void getConfirmPay(String smsCode) {
        BaseReq req = new BaseReq();
        ConfirmPayReqData data = new ConfirmPayReqData();
        data.setAccountSquenceId(mAccountSquenceId);
        data.setMsgCode(smsCode);
        // The device IP is sent together with the sequence id and the entered code.
        String userIp = IpGetUtil.getIPAddress();
        data.setUserIp(userIp);
        req.setBody(data);

        mModel.getConfirmPay(req, new AbsCallBack() {
            @Override
            public  void onStartLoading() {
                if(isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
                // The view is notified first; then the countdown is stopped and the code dialog
                // closed.
                mView.onSuccesConfirmPay((RollConfirmRsp) object);
                mHelper.stopTimer();
                mHelper.getDialog().dismiss();
            }
        });
    }

    public boolean checkEmpty() {
        if(TextUtils.isEmpty(mView.getAmount())){
            ToastUtils.showLong(mContext,"请输入转入金额");
            return false;
        }

        // Only check the single limit when one is known
        if (!TextUtils.isEmpty(mSingleLimit)
                && Integer.parseInt(mView.getAmount())>Integer.parseInt(mSingleLimit)){
            // Reached when the amount is above the limit compared as integers. For example, amount
            // "500" against limit "200" gives 500 > 200, so this toast shows and false is
            // returned; an amount equal to the limit passes.
            ToastUtils.showLong(mContext,"超过单笔转入限额，请重新输入");
            return false;
        }

        return true;
    }

    @Override
    public void onSure(String smsCode) {
        // The dialog's confirm button hands the entered code straight to getConfirmPay.
        getConfirmPay(smsCode);
}

    @Override
    public void onGetSmsCode() {
        // The dialog's request-code button starts the recharge request, which is the step that
        // sends the SMS code.
        getApplyRecharge();
    }

    public void stopTimers() {
        // Stops the helper's countdown and then calls its setHandler, in that order.
        mHelper.stopTimer();
        mHelper.setHandler();
    }
}
