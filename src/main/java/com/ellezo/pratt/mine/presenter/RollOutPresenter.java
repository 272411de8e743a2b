/*
 * Runs a withdrawal to the first bound card through the same two-step SMS flow as the deposit
 * screen, using RollInModel for both the withdraw request and the confirmation. getBankInfo stores
 * the card id, and checkEmpty checks the typed amount against the available balance. onGetSmsCode
 * triggers getApplyWithdraw, which stores mSquenceId and opens the code dialog. onSure then sends
 * the code with that id through getConfirmPay. mBankId and mSquenceId are shared between these
 * calls, so the bank lookup and the withdraw request must succeed before confirmation.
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
import com.ellezo.pratt.mine.model.RollOutReqData;
import com.ellezo.pratt.mine.model.RollOutRsp;
import com.ellezo.pratt.mine.model.UserModel;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.view.IRollOutView;
import com.ellezo.pratt.product.present.SmsSendHelper;
import com.ellezo.pratt.utils.IpGetUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class RollOutPresenter extends BasePresenter<IRollOutView> implements SmsSendHelper.OnDialogButtonClickListener {
    private IRollOutView mView;
    private Context mContext;
    private final SmsSendHelper mHelper;
    private AddBankModel mBankModel;
    private UserModel mUserModel;
    private RollInModel mModel;
    /**
     * Id of the first returned card; it is null until getBankInfo succeeds with at least one
     * record.
     */
    private String mBankId;
    /**
     * Sequence id from the withdraw response, which the confirm call must send back.
     */
    private String mSquenceId;

    public RollOutPresenter(Context context, IRollOutView view) {
        mContext = context;
        mView = view;
        mHelper = new SmsSendHelper(mContext);
        mHelper.setListener(this);
        mBankModel = new AddBankModel();
        mUserModel = new UserModel();
        mModel = new RollInModel();
    }

    public void getMyStatistics() {
        BaseReq req = new BaseReq();

        // Only a success updates the view; loading and failures are not shown for this call.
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
            }

            @Override
            protected void onSuccess(Object object) {

                BankCardListRsp rsp = (BankCardListRsp) object;
                BankCardListRsp.BankCardListRspData data = rsp.getData();
                // A missing body or an empty list returns without touching mBankId or the view. A
                // failed request is also silent, because onErrors is empty.
                if(data == null){
                    return;
                }
                ArrayList<BankCardListRsp.RecordList> recordList = data.getRecordList();
                if(recordList == null ||recordList.size() == 0){
                    return;
                }
                BankCardListRsp.RecordList recordList1 = recordList.get(0);
                mBankId = recordList1.getId();
                mView.onSuccessBankInfo(recordList1);
            }
        });
    }

    public void getApplyWithdraw() {
        BaseReq req = new BaseReq();
        RollOutReqData data = new RollOutReqData();
        // The typed amount, the stored card id and the charge from the view are sent as text,
        // exactly as the view returns them.
        data.setAmount(mView.getEditAmount());
        data.setBankId(mBankId);
        data.setTransferCharge(mView.getCharge());
        req.setBody(data);

        mModel.getApplyWithdraw(req, new AbsCallBack() {
            @Override
            public  void onStartLoading() {
            }

            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {

                RollOutRsp rsp = (RollOutRsp) object;
                RollOutRsp.RollOutRspData data = rsp.getData();
                // A missing body stops silently. An empty sequence id shows the failure toast and
                // keeps the dialog closed.
                if(data == null){
                    return;
                }
                mSquenceId = data.getAccountSquenceId();
                if (TextUtils.isEmpty(mSquenceId)){
                    ToastUtils.showLong(mContext,"获取验证码失败");
                    return;
                }
                mHelper.showDialogView(data.getMobile());
            }
        });
    }



    public void getConfirmPay(String mSmsCode) {
        BaseReq req = new BaseReq();
        ConfirmPayReqData data = new ConfirmPayReqData();
        // Reuses the sequence id from the last successful withdraw request, so a new request
        // before confirmation replaces it.
        data.setAccountSquenceId(mSquenceId);
        data.setMsgCode(mSmsCode);
        // The device IP is sent along with the sequence id and the code.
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
                // Here the countdown is stopped and the dialog dismissed before the view is
                // notified, the reverse of the order in the deposit presenter.
                mHelper.stopTimer();
                mHelper.getDialog().dismiss();
                mView.onSuccesConfirmPay((RollConfirmRsp) object);
            }
        });
    }

    public boolean checkEmpty() {
        // The typed amount comes from getEditAmount, while getAmount supplies the available
        // balance used below.
        if(TextUtils.isEmpty(mView.getEditAmount())){
            ToastUtils.showLong(mContext,"请输入转出金额");
            return false;
        }

        // Compares as doubles. Balance "100.50" with input "200" gives 100.5 < 200, so the toast
        // shows and false is returned. An input equal to the balance passes.
        if(Double.parseDouble(mView.getAmount())<Double.parseDouble(mView.getEditAmount())){
            ToastUtils.showLong(mContext,"输入金额大于可转出余额");
            return false;
        }

        return true;
    }

    @Override
    public void onSure(String smsCode) {
        // The dialog's confirm button passes the entered code to getConfirmPay.
        getConfirmPay(smsCode);
    }

    @Override
    public void onGetSmsCode() {
        // The request-code button starts the withdraw request, which is the step that sends the
        // SMS code.
        getApplyWithdraw();
    }

    public void stopTimers() {
        // Stops the helper's countdown and then calls its setHandler, in that order.
        mHelper.stopTimer();
        mHelper.setHandler();
    }
}
