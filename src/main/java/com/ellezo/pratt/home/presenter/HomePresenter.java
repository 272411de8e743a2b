/*
 * Loads the home screen's data sets. Each public method builds a BaseReq, hands it to HomeModel
 * with an AbsCallBack, casts the returned object to the matching response type and passes its data
 * to a dedicated IHomeView method. The methods share no state, so the screen may call them in any
 * order or all at once. The first four report failure through the single onError, so the view
 * cannot tell which request failed, and getMyData reports nothing on failure.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.HomeHotProductReqData;
import com.ellezo.pratt.home.model.HomeHotProductRsp;
import com.ellezo.pratt.home.model.HomeIconStatusRsp;
import com.ellezo.pratt.home.model.HomeIntroduceReqData;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.HomeModel;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.home.model.MyDataRsp;
import com.ellezo.pratt.home.view.IHomeView;

/**
 * @ Description: 首页
 */

public class HomePresenter extends BasePresenter<IHomeView> {
    private Context mContext;
    private IHomeView mView;
    /**
     * Created once in the constructor and used by every request method, so all home requests go
     * through the same model instance.
     */
    private final HomeModel mModel;

    public HomePresenter(Context context, IHomeView IHomeView) {
        mContext = context;
        mView = IHomeView;
        mModel = new HomeModel();
    }

    /**
     * 热门投资
     */
    public void getHotProduct() {
        BaseReq req = new BaseReq();
        HomeHotProductReqData data = new HomeHotProductReqData();
        // Sends top count 15 and product source 2. getNoviceProduct sends exactly the same body,
        // so a change here should be weighed against that method as well.
        data.setTopCount(15);
        data.setProductSource(2);
        req.setBody(data);
        mModel.getHotProduct(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.onError();
            }

            @Override
            protected void onSuccess(Object object) {
                // The cast relies on HomeModel.getHotProduct delivering a HomeHotProductRsp. Any
                // other type would throw ClassCastException inside the callback.
                HomeHotProductRsp rsp = (HomeHotProductRsp) object;
                mView.onSuccess(rsp.getData());
            }
        });
    }

    /**
     * 新手平台介绍
     */
    public void getIntroduce() {
        BaseReq req = new BaseReq();
        HomeIntroduceReqData data = new HomeIntroduceReqData();
        // The group IDs are sent as one comma-separated string, not as a list, together with
        // banner type 1.
        data.setGroupIdList("3,5,6");
        data.setBannerType(1);
        req.setBody(data);
        mModel.getIntroduce(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.onError();
            }

            @Override
            protected void onSuccess(Object object) {
                // Only the data part of the response reaches the view, and it is passed on without
                // a null check.
                HomeIntroduceRsp rsp = (HomeIntroduceRsp) object;
                HomeIntroduceRsp.HomeIntroduceRspData data = rsp.getData();
                mView.onSuccessIntroduce(data);
            }
        });
    }

    /**
     * 新手特惠
     */
    public void getNoviceProduct() {
        BaseReq req = new BaseReq();
        // Reuses HomeHotProductReqData with the same values as getHotProduct. Only the model call
        // and the response type, HomeNoviceProductRsp1, differ.
        HomeHotProductReqData data = new HomeHotProductReqData();
        data.setTopCount(15);
        data.setProductSource(2);
        req.setBody(data);
        mModel.getNoviceProduct(req, new AbsCallBack() {

            @Override
            public void onErrors(Throwable e) {
                mView.onError();
            }

            @Override
            protected void onSuccess(Object object) {
                HomeNoviceProductRsp1 rsp = (HomeNoviceProductRsp1) object;
                HomeNoviceProductRsp1.HomeNoviceProductRsp1Data rspData = rsp.getData();
                mView.onSuccessNoviceProduct(rspData);
            }
        });
    }

    public void getShowIconStatus() {
        // The request carries no body because the icon-status call needs no parameters.
        BaseReq req = new BaseReq();
        mModel.getShowIconStatus(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.onError();
            }

            @Override
            protected void onSuccess(Object object) {
                HomeIconStatusRsp rsp = (HomeIconStatusRsp) object;
                mView.onSuccessGetIconShowOrNot(rsp.getData());
            }
        });
    }

    public void getMyData() {
        BaseReq req = new BaseReq();
        mModel.getMyData(req, new AbsCallBack() {
            // On failure nothing reaches the view, so it keeps whatever my-data it last displayed.
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                MyDataRsp rsp = (MyDataRsp) object;
                mView.onSuccessGetMyData(rsp.getData());
            }
        });
    }
}
