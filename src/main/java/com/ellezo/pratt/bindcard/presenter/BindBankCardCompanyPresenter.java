/*
 * Runs the corporate-account binding form. It loads the saved account for a user ID, submits a new
 * binding, or submits changes to an existing one, each time by copying the form fields from the
 * view into a request and passing it to BindBankCardModel. Every call shows the view's loading
 * indicator on start and hides it on success or error, but only while the view is attached.
 * isEmpty checks the same eight fields that commit and modifyCompanyBankCardInfo send and shows a
 * toast for the first blank one. A successful new binding also rewrites the cached user profile
 * held by MyApplication.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.BindBankCardModel;
import com.ellezo.pratt.bindcard.model.CompanyBankCardInfoRsp;
import com.ellezo.pratt.bindcard.model.CompanyBindCardReqData;
import com.ellezo.pratt.bindcard.model.CompanyBindCardRsp;
import com.ellezo.pratt.bindcard.model.CompanyCardInfoReqData;
import com.ellezo.pratt.bindcard.view.IBindBankCardCompanyView;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.ToastUtils;

/**
 * @Description  绑定对公账户 Presenter
 */
public class BindBankCardCompanyPresenter extends BasePresenter<IBindBankCardCompanyView> {
    private IBindBankCardCompanyView mView;
    private Context mContext;
    private BindBankCardModel mModel;

    public BindBankCardCompanyPresenter(Context context, IBindBankCardCompanyView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new BindBankCardModel();
    }

    /**
     * Looks up the saved corporate account for userId. The response's data object goes to the view
     * as it is, including null when getData returns null.
     */
    public void getCompanyCardInfo(String userId) {
        BaseReq reqData = new BaseReq();
        CompanyCardInfoReqData data = new CompanyCardInfoReqData();
        data.setId(userId);
        reqData.setBody(data);
        mModel.getCompanyCardInfo(reqData, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                CompanyBankCardInfoRsp.CompanyBankCardInfoRspData companyBankCardInfoRspData = ((CompanyBankCardInfoRsp) object).getData();
                mView.onSuccessGetCompanyBankInfo(companyBankCardInfoRspData);
            }
        });
    }

    /**
     * Sends a new binding built from eight form fields with no record ID set, which is what sets
     * it apart from modifyCompanyBankCardInfo. Field values are not checked here; isEmpty does
     * that separately.
     */
    public void commit() {
        BaseReq reqData = new BaseReq();
        CompanyBindCardReqData data = new CompanyBindCardReqData();

        data.setUserName(mView.getCompayyName());
        data.setLigalRepresentative(mView.getLegalPersonName());
        data.setSocialcreditCode(mView.getCreditCode());

        // The bank account name is sent as organName and the company name as userName, so these
        // two must not be swapped when the form changes.
        data.setOrganName(mView.getCompanyBankAccountName());
        data.setBankNumber(mView.getCompanyBankNums());
        data.setBankName(mView.getOpenBankName());
        data.setBranchAdress(mView.getOpenBankAddress());
        data.setBranchName(mView.getBranchBankName());

        reqData.setBody(data);
        mModel.companyBindCard(reqData, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                CompanyBindCardRsp.CompanyBindCardRspData companyBindCardRspData = ((CompanyBindCardRsp) object).getData();
                //绑定银行卡后，用户信息有变化，需要更新一下用户信息
                MyApplication myApplication = MyApplication.getInstance();
                LoginRsp.UserInforRspData user = myApplication.getUserInfo();
                // Only an existing cached user is updated; with no cached user the binding still
                // counts as done and the view is told. The flags are set to bound ("1", a string)
                // and certified (1, an int), and the identity fields are copied from the response.
                if (user != null) {
                    user.setHasBindCard("1");
                    user.setHasCertification(1);
                    user.setIdCardNo(companyBindCardRspData.getIdNumber());
                    user.setUserName(companyBindCardRspData.getUserName());
                    user.setLigalRepresentative(companyBindCardRspData.getLigalRepresentative());
                    user.setSocialcreditCode(companyBindCardRspData.getSocialcreditCode());
                    user.setOrganName(companyBindCardRspData.getOrganName());
                    user.setOrgan(companyBindCardRspData.getOrgan());
                    // The user object was already changed in memory above; it is then turned into
                    // a JSON string and passed to saveUserInfo, so the stored copy matches the one
                    // in memory.
                    String result = GsonUtils.GsonToString(user);
                    myApplication.saveUserInfo(result);
                }

                // The view is notified only after the cache update, so anything opened from this
                // callback reads the new profile.
                mView.onBindCardSuccess();
            }
        });
    }

    /**
     * 用户绑定对公账户后 进行修改
     */
    public void modifyCompanyBankCardInfo(String userId) {
        BaseReq reqData = new BaseReq();
        CompanyBindCardReqData data = new CompanyBindCardReqData();
        // Sends the same eight fields as commit plus the user ID. Its success path leaves the
        // cached profile unchanged.
        data.setId(userId);
        data.setUserName(mView.getCompayyName());
        data.setLigalRepresentative(mView.getLegalPersonName());
        data.setSocialcreditCode(mView.getCreditCode());

        data.setOrganName(mView.getCompanyBankAccountName());
        data.setBankNumber(mView.getCompanyBankNums());
        data.setBankName(mView.getOpenBankName());
        data.setBranchAdress(mView.getOpenBankAddress());
        data.setBranchName(mView.getBranchBankName());

        reqData.setBody(data);
        mModel.modifyCompanyBankCardInfo(reqData, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                mView.onSuccessModifyBindCard();
            }
        });
    }


    /**
     * Returns true only when all eight fields are non-empty. The checks run in form order and stop
     * at the first blank field, so even when several are missing only one toast shows, and it
     * names that first field.
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so input made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(mView.getCompayyName())) {
            ToastUtils.showLong(mContext, "请填写机构名称");
            return false;
        }

        if (TextUtils.isEmpty(mView.getLegalPersonName())) {
            ToastUtils.showLong(mContext, "请填写机构法定代表人姓名");
            return false;
        }
        if (TextUtils.isEmpty(mView.getCreditCode())) {
            ToastUtils.showLong(mContext, "请填写机构统一社会信用代码");
            return false;
        }
        if (TextUtils.isEmpty(mView.getCompanyBankAccountName())) {
            ToastUtils.showLong(mContext, "请填写机构银行账户名称");
            return false;
        }
        if (TextUtils.isEmpty(mView.getCompanyBankNums())) {
            ToastUtils.showLong(mContext, "请填写机构银行账户号");
            return false;
        }
        if (TextUtils.isEmpty(mView.getOpenBankName())) {
            ToastUtils.showLong(mContext, "请选择机构银行开户行");
            return false;
        }
        if (TextUtils.isEmpty(mView.getOpenBankAddress())) {
            ToastUtils.showLong(mContext, "请选择机构银行开户地");
            return false;
        }
        if (TextUtils.isEmpty(mView.getBranchBankName())) {
            ToastUtils.showLong(mContext, "请填写机构银行账户支行名称");
            return false;
        }
        return true;
    }

    /**
     * Looks up a string resource through the stored Context; an unknown id makes Android throw
     * Resources.NotFoundException.
     */
    public String getString(int id) {
        return mContext.getResources().getString(id);
    }
}
