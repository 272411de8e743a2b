/*
 * Drives a product detail screen. Each of the four request methods wraps the product id from the
 * view in a BaseReq, hands it to ProductDetialModel, and relays the loading state and result back
 * to the view through an AbsCallBack. The detail response is cached in mData, and checkAllowBuy
 * and getProductInfo read that cache, so getProductDetial has to succeed before any purchase can
 * pass. A purchase runs as a chain: certification check, then the product's allow flags, then
 * either a request for the user's risk grade or a "WarmPrompt" configuration request.
 */
package com.ellezo.pratt.product.present;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.product.model.CheckUserRiskGradeRsp;
import com.ellezo.pratt.product.model.ProductDetialEndDataRsp;
import com.ellezo.pratt.product.model.ProductDetialModel;
import com.ellezo.pratt.product.model.ProductDetialReqData;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.RiskAssessmentInfoRsp;
import com.ellezo.pratt.product.view.IProductDetialView;
import com.ellezo.pratt.utils.ToastUtils;

/**
 * The view is held in mView here as well as being the BasePresenter type argument; isViewAttached
 * comes from the base class.
 */
public class ProductDetialPresenter extends BasePresenter<IProductDetialView> {

    private ProductDetialModel mModel;
    /**
     * buyProduct casts this to Activity and checkAllowBuy casts it to FragmentActivity, so it must
     * be a FragmentActivity for the purchase path to work.
     */
    private Context mContext;
    private IProductDetialView mView;
    /**
     * Stays null until the first successful detail request, and is replaced on each later one.
     */
    private ProductDetialRsp.ProductDetialRspData mData;

    public ProductDetialPresenter(Context context, IProductDetialView view) {
        mContext = context;
        mView = view;
        // Code 19 is passed to BuriedPointPresenter once for each presenter constructed.
        mModel = new ProductDetialModel();
        //进入详情页埋点
        new BuriedPointPresenter().buriedPoint(19);
    }

    /**
     * 获取产品详情
     */
    public void getProductDetial(){
        BaseReq req = new BaseReq();
        ProductDetialReqData detialReqData = new ProductDetialReqData();
        // The product id is read from the view each time a request is built, not stored here.
        detialReqData.setProductId(mView.getProductId());
        req.setBody(detialReqData);

        mModel.getProductDetial(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                // The attach check keeps the loading indicator away from a view that has already
                // gone.
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable t) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // The cast assumes the model delivers a ProductDetialRsp for this call. The cached
                // value is what checkAllowBuy later tests.
                mData = ((ProductDetialRsp)object).getData();

                mView.onSuccess(mData);
            }
        });
    }

    /**
     * 获取终点与本金
     */
    public void getProductDetialEndData(){
        BaseReq req = new BaseReq();
        ProductDetialReqData detialReqData = new ProductDetialReqData();
        detialReqData.setProductId(mView.getProductId());
        req.setBody(detialReqData);

        mModel.getProductDetialEndData(req, new AbsCallBack() {

            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable t) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // The principal and end data go straight to the view and are not cached, unlike
                // the detail data.
                mView.onSuccessGetEndDataPrimat(((ProductDetialEndDataRsp)object).getData());
            }
        });
    }


    /**
     * 获取风险信息
     */
    public void getRiskInfoByRiskLevel(){
        BaseReq req = new BaseReq();
        ProductDetialReqData detialReqData = new ProductDetialReqData();
        detialReqData.setProductId(mView.getProductId());
        req.setBody(detialReqData);

        mModel.getRiskInfoByRiskLevel(req, new AbsCallBack() {

            @Override
            public void onStartLoading() {
                super.onStartLoading();
                // This call reports its start, error and result through dedicated view methods
                // instead of the shared loading indicator, so the view controls how risk info is
                // shown.
                mView.onStartRiskInfoByRiskLevel();
            }

            @Override
            public void onErrors(Throwable t) {
                mView.onErrorRiskInfoByRiskLevel();
            }

            @Override
            protected void onSuccess(Object object) {
                RiskAssessmentInfoRsp rsp = (RiskAssessmentInfoRsp) object;
                mView.onSuccessRiskInfoByRiskLevel(rsp.getData());
            }
        });
    }


    /**
     * 检查用户风险级别
     */
    public void checkUserRiskGrade(){
        BaseReq req = new BaseReq();
        ProductDetialReqData detialReqData = new ProductDetialReqData();
        detialReqData.setProductId(mView.getProductId());
        req.setBody(detialReqData);

        mModel.checkUserRiskGrade(req, new AbsCallBack() {

            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable t) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                CheckUserRiskGradeRsp rsp = (CheckUserRiskGradeRsp) object;
                // This is the asynchronous end of the purchase chain for users who have taken the
                // risk test. The view decides what follows from the grade.
                mView.onSuccessCheckUserRiskGrade(rsp.getData());
            }
        });
    }

    /**
     * 买入
     */
    public void buyProduct(ConfigInfoPresenter mConfinPresenter){
        // If the certification check fails, neither the allow check nor the risk check runs.
        if (!new JumpActivityHelper((Activity) mContext).checkCertification("")) return;

        if (!checkAllowBuy()) return;

        // This runs only after both earlier checks return true.
        checkIsFinishRiskTest(mConfinPresenter);
    }

    /**
     * 检查是否能买
     */
    public boolean checkAllowBuy(){
        // Before the detail data has loaded, buying is always refused, and no message is shown.
        if (mData == null) return false;

        // The limit check comes first, so a product with limitAllow 2 shows the reminder dialog
        // even when allowBuy is 1.
        if (mData.getLimitAllow() == 2){
            new LookAccountInfoDialog((FragmentActivity) mContext, "温馨提示",mData.getRemindMsg());
            return false;
        }

        // Any value other than 1, including 0 or an unexpected code, blocks the purchase and shows
        // the server's forbidden tip.
        if(mData.getAllowBuy() != 1){
            ToastUtils.showLong(mContext, mData.getForbiddenTip());
            return false;
        }
        return true;
    }

    /**
     * 检测是否测试风险
     */
    public void checkIsFinishRiskTest(ConfigInfoPresenter mConfinPresenter){
        // The user info is read from the application-wide cache, not fetched.
        LoginRsp.UserInforRspData loginResponseData = MyApplication.getInstance().getUserInfo();
        if(loginResponseData.isHasTestRisk()){//用户是否做过风险评测
            checkUserRiskGrade();
        }else{
            // Users who have not taken the risk test get the "WarmPrompt" configuration request
            // instead of a grade check.
            mConfinPresenter.getConfigurationInformation("WarmPrompt");
        }
    }

    /**
     * 获取产品详情实体类
     */
    public ProductDetialRsp.ProductDetialRspData getProductInfo(){
        // Returns null until getProductDetial has succeeded.
        return mData;
    }
}
