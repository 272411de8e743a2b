/*
 * Runs the subscribe flow for a product. getMyStatistics loads account information into mRsp.
 * compareMoney checks the entered amount against the minimum, the step size and the remaining
 * quota. checkAndCreateSubOrder chains the certification, account and amount checks before
 * createSubOrder runs. The new order id goes into mOrderId and is paid through gerOrderPay, then
 * getOrderPayStatus polls once per second until it reports success, failure, or still pending
 * after the retry limit. Separately, requestCard debounces amount edits before fetching matching
 * red packets, and the SMS listener methods rerun the payment request.
 */
package com.ellezo.pratt.product.present;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.integra.model.CardVoucherPackageData;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.model.SmsVerifiCodeModel;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.AccountInfomationRsp;
import com.ellezo.pratt.product.model.OrderPayData;
import com.ellezo.pratt.product.model.RedPacketModel;
import com.ellezo.pratt.product.model.RemainAccountReqData;
import com.ellezo.pratt.product.model.StatisticsModel;
import com.ellezo.pratt.product.model.SubscribeModel;
import com.ellezo.pratt.product.model.SubscribeOrderPayRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusReqData;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusRsp;
import com.ellezo.pratt.product.model.SubscribeReqData;
import com.ellezo.pratt.product.model.SubscribeRspV2;
import com.ellezo.pratt.product.view.ISubscribeView;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class SubscribePresenter extends BasePresenter<ISubscribeView> implements SmsSendHelper.OnDialogButtonClickListener {
    private Context mContext;
    private ISubscribeView mView;
    private SubscribeModel mModel;
    /**
     * Statistics model that fetches account information for getMyStatistics.
     */
    private StatisticsModel mModel1;
    /**
     * Null until getMyStatistics succeeds, and compareMoney and surplusSubscribeMoney read it
     * without checking, so callers go through checkNull first, as checkAndCreateSubOrder does.
     */
    private AccountInfomationRsp mRsp;
    /**
     * Set from createSubOrder's response and sent in both the pay request and the status request.
     */
    private String mOrderId;
    private SmsVerifiCodeModel mSmsMoel;
    private RedPacketModel redPacketModel;
    /**
     * Latest payment response data, kept for outside readers, and not used by the status polling.
     */
    public SubscribeOrderPayRsp.SubscribeOrderPayRspData mOrderPayRspData;

    public AccountInfomationRsp getRsp() {
        return mRsp;
    }

    public SubscribePresenter(Context context, ISubscribeView view) {
        mContext = context;
        mView = view;
        mModel = new SubscribeModel();
        mModel1 = new StatisticsModel();
        mSmsMoel = new SmsVerifiCodeModel();
        redPacketModel = new RedPacketModel();
    }

    /**
     * 我的-统计信息  获取账户信息(产品id获取)
     */
    public void getMyStatistics() {
        BaseReq baseReq = new BaseReq();
        RemainAccountReqData productId = new RemainAccountReqData();
        productId.setProductId(mView.getProductId());
        baseReq.setBody(productId);
        mModel1.getAccountInfomation(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable throwable) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // Stored before the view callback, so a later checkAndCreateSubOrder can proceed
                // without fetching again.
                mRsp = (AccountInfomationRsp) object;
                mView.onSuccessGetAccountInfo(mRsp.getData());

            }
        });
    }

    /**
     * 检测是否为空
     */
    public boolean checkNull() {
        return mRsp != null;
    }

    /**
     * 认购金额
     */
    public int editMoney() {
        // Amounts are parsed as doubles and truncated toward zero, so "1000.9" becomes 1000, and
        // an empty or non-numeric string throws NumberFormatException.
        return (int) Double.parseDouble(mView.getSubAmount());
    }

    /**
     * 起投金额
     */
    public int inveset() {
        return (int) Double.parseDouble(mView.getInvesetmentAmount());
    }

    /**
     * 递增金额
     */
    public int increas() {
        return (int) Double.parseDouble(mView.getIncreasingAmount());
    }

    /**
     * 剩余认购金额
     */
    public int surplusSubscribeMoney() {
        return (int) Double.parseDouble(mRsp.getData().getSurplusSubscribeMoney());
    }

    /**
     * 比较认购金额和可用金额
     */
    public boolean compareMoney() {
        boolean result = false;
        double availableMoney = Double.parseDouble(mRsp.getData().getAvailableBalance());
        int edit = editMoney();
        int invesetMoney = inveset();
        int increasMoney = increas();
        int surplusMoney = surplusSubscribeMoney();
        // An amount is valid only if it reaches the minimum and exceeds it by a whole number of
        // steps. With minimum 1000 and step 100, 1300 passes and 1350 fails (350 % 100 = 50). A
        // step of zero makes the modulo throw ArithmeticException.
        if (edit < invesetMoney || (edit - invesetMoney) % increasMoney != 0) {
            ToastUtils.showLong(mContext, DoubleUtils.formatDounleforProductDetial1(mView.getInvesetmentAmount())
                    + DoubleUtils.formatDounleforProductDetial2(mView.getIncreasingAmount()));
            result = false;
        } else {
            // The remaining-quota check runs only after the step check passes, so at most one
            // toast is shown.
            if (edit > surplusMoney) {
                ToastUtils.showLong(mContext, "输入金额大于剩余认购金额");
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Handler for the red-packet debounce, separate from mHandler, which drives status polling.
     */
    private Handler mHandler1 = new Handler();

    /**
     * Time the payment response arrived, recorded before polling starts.
     */
    private long mL;

    private Handler mHandler;

    {
        mHandler = new Handler();
    }

    public boolean isAllowRequestCard(String subAmount) {
        boolean isRequest = false;
        // Empty or zero amounts never trigger a red-packet request. Any other amount must pass the
        // same minimum-and-step rule as compareMoney, without the quota check.
        if (TextUtils.isEmpty(subAmount) || Double.parseDouble(subAmount) == 0) {
            isRequest = false;
        } else {
            int edit = editMoney();
            int invesetMoney = inveset();
            int increasMoney = increas();
            if (edit < invesetMoney || (edit - invesetMoney) % increasMoney != 0) {
                isRequest = false;
            } else {
                LogUtils.d("isAllowRequestCard", "" + (edit - invesetMoney) % increasMoney);
                isRequest = true;
            }
        }

        if (!isRequest)
            LogUtils.d("isAllowRequestCard", "" + isRequest);
        return isRequest;
    }

    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            getFirstRedPacket();
        }
    };


    /**
     * Debounces input: each call drops the pending fetch and schedules a new one 500 ms later, so
     * typing "1", "10", "100" quickly sends a single request for 100.
     */
    public void requestCard() {
        if (delayRun != null) {
            mHandler1.removeCallbacks(delayRun); // 每次输入，取消之前的runnable
        }
        mHandler1.postDelayed(delayRun, 500);
    }

    /**
     * 点击提交认购，获取addOrder请求
     */
    public void checkAndCreateSubOrder() {
        // isEmpty returns true only when certification passes and an amount was entered, so a
        // false result stops the flow here.
        if (!isEmpty())
            return;
        if (!checkNull()) { // 还未获取账户信息，先请求
            // Order creation does not resume when this fetch completes, so the user must submit
            // again.
            getMyStatistics();
            return;
        }
        if (!compareMoney())
            return;
        createSubOrder();
    }

    public void createSubOrder() {
        BaseReq baseReq = new BaseReq();
        SubscribeReqData subscribeReqData = new SubscribeReqData();
        subscribeReqData.setInvestmentAmount(mView.getAmount()); // 投资金额
        subscribeReqData.setProductId(mView.getProductId()); // 产品id
        subscribeReqData.setCardId(mView.getCardId());
        subscribeReqData.setNeedCheckCard(mView.getNeedCheckCard());
        baseReq.setBody(subscribeReqData);
        mModel.getAddOrder(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if(isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable throwable) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccessErrorResponse(Object object) {
                super.onSuccessErrorResponse(object);
                BaseRsp rsp = (BaseRsp) object;
                // Response code 1011 gets its own view callback, and other error codes are left to
                // the base callback's handling.
                if ("1011".equals(rsp.getCode())) {
                    mView.onErrorResponseForSub();
                }

            }

            @Override
            protected void onSuccessErrorResponseDialog(Object object) {
                super.onSuccessErrorResponseDialog(object);
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                SubscribeRspV2 rsp = (SubscribeRspV2)
                        object;
                // On response code 1007 the stored user's bind-card flag is set to "2" and saved,
                // and the certification check runs again instead of payment.
                if ("1007".equals(rsp.getCode())) {
                    MyApplication application = MyApplication.getInstance();
                    LoginRsp.UserInforRspData userInfo = application.getUserInfo();
                    userInfo.setHasBindCard("2");
                    userInfo.setHasBindCard("2");
                    application.saveUserInfo(GsonUtils.GsonToString(userInfo));
                    new JumpActivityHelper((Activity) mContext).checkCertification("subscribe");
                    if(isViewAttached()){
                        mView.hideLoading();
                    }
                    return;
                }
                final SubscribeRspV2.SubscribeRspData subscribeRspData = rsp.getData();
                // Missing data or an empty order id ends the flow with the loading indicator
                // hidden and no payment request sent.
                if (subscribeRspData == null) {
                    if(isViewAttached()){
                        mView.hideLoading();
                    }
                    return;
                }
                mOrderId = subscribeRspData.getOrderId();
                if (TextUtils.isEmpty(mOrderId)){
                    if(isViewAttached()){
                        mView.hideLoading();
                    }
                    return;
                }
                // Payment is requested right after the order is created, with an empty SMS code.
                gerOrderPay("");
            }
        });
    }

    public boolean isEmpty() {
        // 判断实名认证
        // 判断绑定卡
        if (new JumpActivityHelper((Activity) mContext).checkCertification("subscribe")) {
            String subAmount = mView.getSubAmount();
            if (TextUtils.isEmpty(subAmount)) {
                ToastUtils.showLong(mContext, "请输入预约金额");
                return false;
            }
            return true;
        }
        return false;
    }

    public void gerOrderPay(String smsCode) {
        BaseReq baseReq = new BaseReq();
        OrderPayData payData = new OrderPayData();
        payData.setCode("123456");
        payData.setKey("123456");
        payData.setOrderId(mOrderId);
        baseReq.setBody(payData);
        mModel.getOrderPay(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable throwable) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                SubscribeOrderPayRsp rsp = (SubscribeOrderPayRsp) object;
                mOrderPayRspData = rsp.getData();
                // The timestamp and retry counter are reset on each payment response, so every
                // order starts with a fresh set of retries.
                mL = System.currentTimeMillis();
                count = 0;
                getOrderPayStatus("first");
            }
        });
    }

    /**
     * Number of pending-status retries made for the current order, reset in gerOrderPay's success
     * handler.
     */
    int count = 0;

    private void delayRequestData(final String flag) {
        // Each retry is posted on mHandler one second later and carries the same flag.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderPayStatus(flag);
            }
        }, 1 * 1000); // 延迟1秒
    }

    public void getOrderPayStatus(final String flag) {
        BaseReq baseReq = new BaseReq();
        SubscribeOrderPayStatusReqData subscribeOrderPayStatusReqData = new SubscribeOrderPayStatusReqData();
        subscribeOrderPayStatusReqData.setOrderId(mOrderId);
        baseReq.setBody(subscribeOrderPayStatusReqData);
        mModel.getOrderPayStatus(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable throwable) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                SubscribeOrderPayStatusRsp rsp = (SubscribeOrderPayStatusRsp) object;
                // States 0 and 7 end polling with the success or failure callback, and -1 keeps
                // polling. Any other state ends polling with no view callback and leaves the
                // loading indicator as it is.
                int orderState = rsp.getData().getOrderState();
                if (orderState == 0) {
                    mView.onSuccessSub(rsp.getData());
                    if(isViewAttached()){
                        mView.hideLoading();
                    }
                } else if (orderState == 7) {
                    mView.onErrorSub();
                    if(isViewAttached()){
                        mView.hideLoading();
                    }
                } else if (orderState == -1) {
                    // With count starting at 0, a run of -1 states triggers six retries (count 0
                    // through 5). That makes seven status requests over roughly six seconds before
                    // onSubscribeing reports the order as still in progress.
                    if (count < 6) {
                        delayRequestData("second");
                        count++;
                    } else {
                        long curTime = System.currentTimeMillis();
                        long elapsedSeconds = (curTime - mL) / 1000L;
                        mView.onSubscribeing();
                        if(isViewAttached()){
                            mView.hideLoading();
                        }

                    }

                }
            }
        });
    }
    /***********************************************************************************************
     *                                     以下为红包逻辑
     **********************************************************************************************/
    public ArrayList<RedPackageRsp.RecordList> recordList;

    /**
     * 获取红包信息
     */

    public void getFirstRedPacket() {
        BaseReq baseReq = new BaseReq();
        CardVoucherPackageData body = new CardVoucherPackageData();
        // Asks for the first page of up to 15 records with card status 1 and card type 3, and
        // sends the entered amount and the product duration with it.
        body.setPageIndex(1);
        body.setPageSize(15);
        body.setCardStatus(1);
        body.setCardType(3);
        body.setInvestmentAcount(mView.getSubAmount());
        body.setDuration(mView.getDuration());
        baseReq.setBody(body);
        redPacketModel.getVoucherCardPackage(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable throwable) {
                mView.showFaildView();
            }

            @Override
            protected void onSuccess(Object object) {
                RedPackageRsp rsp = (RedPackageRsp) object;
                // A null response or null list leaves the view as it is, and neither the success
                // view nor the failure view is shown.
                if(rsp == null || rsp.getRecordList() == null){
                    return;
                }
                mView.showSuccessView();
                recordList = rsp.getRecordList();
                mView.onSuccessGetRedPacket(recordList);
            }
        });
    }

    /***********************************************************************************************
     *                                     以下为获取验证码和验证验证码逻辑
     **********************************************************************************************/

    @Override
    public void onSure(String smsCode) {
        // Both SMS dialog actions rerun the payment request for the current mOrderId, and
        // onGetSmsCode passes an empty code.
        gerOrderPay(smsCode);
    }

    @Override
    public void onGetSmsCode() {
        gerOrderPay("");
    }
}
