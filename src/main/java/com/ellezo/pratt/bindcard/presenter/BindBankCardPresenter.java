/*
 * Drives the bank-card binding screen. Each request method reads the current inputs through the
 * IBindBankCardView getters, puts them in a request-data object, sets that as the body of a
 * BaseReq, and passes it to BindBankCardModel with an AbsCallBack that reports back to the view.
 * getHasNotBankCard prefills from an earlier unfinished entry for the same ID number, commit
 * submits a new binding, and updateUserBank corrects the bank and branch fields of an existing
 * record. isEmpty checks the inputs in a fixed order and shows a toast on the first failure. A
 * successful commit also writes the new bank id and changed user fields to the MyApplication
 * caches.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.ApplyBindBankCardReqData;
import com.ellezo.pratt.bindcard.model.ApplyBindBankCardRsp;
import com.ellezo.pratt.bindcard.model.BindBankCardModel;
import com.ellezo.pratt.bindcard.model.HasNotBankInfoReqData;
import com.ellezo.pratt.bindcard.model.HasNotBankInfoRsp;
import com.ellezo.pratt.bindcard.model.UpdateUserBankReqData;
import com.ellezo.pratt.bindcard.view.IBindBankCardView;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;

/**
 * 绑定银行卡
 */

public class BindBankCardPresenter extends BasePresenter<IBindBankCardView> {
    private Context mContext;
    private IBindBankCardView mView;
    private BindBankCardModel mModel;
    /**
     * Id returned by a successful commit, also saved application-wide through
     * MyApplication.saveBankId.
     */
    private String mUserBankId;


    public BindBankCardPresenter(Context context, IBindBankCardView iBindBankCardView) {
        mContext = context;
        mView = iBindBankCardView;
        mModel = new BindBankCardModel();
    }

    //获取用户之前输入的身份证订单没有完成的银行卡信息
    public void getHasNotBankCard() {
        BaseReq baseRe = new BaseReq();
        HasNotBankInfoReqData hasNotBankInfoReqData = new HasNotBankInfoReqData();
        // The lookup key is only the ID number, so the view's ID field has to be filled before
        // this call.
        hasNotBankInfoReqData.setIdNumber(mView.getIdCard());
        baseRe.setBody(hasNotBankInfoReqData);
        mModel.getHasNotBankCard(baseRe, new AbsCallBack() {
            @Override
            protected void onSuccess(Object obj) {
                HasNotBankInfoRsp infoRsp = (HasNotBankInfoRsp)obj;
                // Only the data part of the response is passed on; on error the callback does
                // nothing and the view is not notified.
                mView.onSuccessGetHasNotBankInfo(infoRsp.getData());
            }

            @Override
            public void onErrors(Throwable e) {

            }
        });
    }



    //银行卡绑定
    public void commit() {
        BaseReq req = new BaseReq();
        ApplyBindBankCardReqData applyBindBankCardReqData = new ApplyBindBankCardReqData();
        //银行名称
        applyBindBankCardReqData.setBankName(mView.getBankName());
        //真实姓名
        applyBindBankCardReqData.setUserName(mView.getUserName());
        //身份证号
        applyBindBankCardReqData.setIdNumber(mView.getIdCard());
        //银行卡号
        applyBindBankCardReqData.setBankNumber(mView.getBankNumber());
        // isEmpty does not check the operation type, so it is sent exactly as the view returns it.
        applyBindBankCardReqData.setOperationType(mView.getsetOperationType());
        applyBindBankCardReqData.setBankBranchName(mView.getOpenBranchBank());
        applyBindBankCardReqData.setBankBranchAddress(mView.getOpenBranchBankAddress());
        req.setBody(applyBindBankCardReqData);
        mModel.getApplyBankCard(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                // Loading UI is touched only while the view is attached, since the callback can
                // arrive after the screen is gone.
                if (isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccessErrorResponse(Object obj) {
                super.onSuccessErrorResponse(obj);
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
                // The cast assumes the model delivers an ApplyBindBankCardRsp; the id in its data
                // becomes the user's bank id.
                ApplyBindBankCardRsp applyBindBankCardRsp = (ApplyBindBankCardRsp)obj;
                ApplyBindBankCardRsp.RspData rspData = applyBindBankCardRsp.getData();
                mUserBankId = rspData.getId();
                MyApplication.getInstance().saveBankId(mUserBankId);

                // 更新本地缓存数据
                MyApplication myApplication = MyApplication.getInstance();
                // If user info is cached, it is marked as having a bound card and certification
                // and gets name, ID number and organ from the response. It is then serialised with
                // Gson and saved back, so later reads see the binding without another request.
                LoginRsp.UserInforRspData data = myApplication.getUserInfo();
                if (null != data){
                    data.setHasBindCard("1");
                    data.setHasCertification(1);
                    data.setUserName(rspData.getUserName());
                    data.setIdCardNo(rspData.getIdNumber());
                    data.setOrgan(rspData.getOrgan());
                    String userInfoStr = GsonUtils.GsonToString(data);
                    myApplication.saveUserInfo(userInfoStr);
                }

                // The view is told last, after both caches are written.
                mView.onBindCardSuccess();
            }
        });
    }

    // 更正银行卡信息入口
    public void updateUserBank() {
        BaseReq req = new BaseReq();
        UpdateUserBankReqData data = new UpdateUserBankReqData();
        // Identifies the existing record; only the bank name and the two branch fields are sent
        // with it, so name and ID number are not changed on this path.
        data.setId(mView.getId());

        data.setBankBranchAddress(mView.getOpenBranchBankAddress());
        data.setBankName(mView.getBankName());
        data.setBankBranchName(mView.getOpenBranchBank());

        req.setBody(data);
        mModel.updateUserBank(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
                // Uses the same view callback as commit, but neither local cache is updated here.
                mView.onBindCardSuccess();
            }
        });
    }

    public String getString(int id) {
        return mContext.getResources().getString(id);
    }


    //校验输入项，不通过时提示并返回false
    public boolean isEmpty() {
        // Returns true only when every check passes. The ID number is checked for presence before
        // its format, and the adult check on it runs last, so that toast only appears once all
        // other fields are filled.
        if (TextUtils.isEmpty(mView.getUserName())) {
            ToastUtils.showLong(mContext, getString(R.string.user_name));
            return false;
        } else if (TextUtils.isEmpty(mView.getIdCard())) {
            ToastUtils.showLong(mContext, getString(R.string.id_card));
            return false;
        }else if (!VerifyUtil.isIDNumber(mView.getIdCard())) {
            ToastUtils.showLong(mContext, getString(R.string.id_card_verify));
            return false;

        } else if (TextUtils.isEmpty(mView.getBankName())) {
            ToastUtils.showLong(mContext, getString(R.string.bank_name));
            return false;
        } else if (TextUtils.isEmpty(mView.getBankNumber())) {
            ToastUtils.showLong(mContext, getString(R.string.bank_no));
            return false;
        } else if (TextUtils.isEmpty(mView.getOpenBranchBankAddress())) {
            ToastUtils.showLong(mContext, getString(R.string.open_bank_address));
            return false;
        } else if (TextUtils.isEmpty(mView.getOpenBranchBank())) {
            ToastUtils.showLong(mContext, getString(R.string.open_bank_edit));
            return false;
        }
        else if (!VerifyUtil.ifGrown_up(mView.getIdCard())) {
            ToastUtils.showLong(mContext,getString(R.string.a_minor));
            return false;
        }

        return true;
    }


}
