/*
 * Asks RecommendFriendModel for the user's financial planner and passes the returned
 * ContactCustomerServiceRsp data to the view through onSuccessCopyInfo. The model drives the
 * callback: onStartLoading shows the view's loading state, and onErrors or onSuccess hides it, in
 * each case only while the view is attached.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.ContactCustomerServiceRsp;
import com.ellezo.pratt.mine.model.RecommendFriendModel;
import com.ellezo.pratt.mine.view.IRecommednFriendView;

public class RecommendFriendPresenter extends BasePresenter<IRecommednFriendView> {
    private final RecommendFriendModel mModel;
    private IRecommednFriendView mView;

    public RecommendFriendPresenter(Context context,IRecommednFriendView view){
        mContext = context;
        mView = view;
        mModel = new RecommendFriendModel();
    }

    private Context mContext;

    public void getMyFinancialPlanner() {
        // The request is a bare BaseReq with no body set.
        BaseReq req = new BaseReq();
        mModel.getMyFinancialPlanner(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if(isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public  void onErrors(Throwable e) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if(isViewAttached()){
                    mView.hideLoading();
                }
                // The cast relies on the model answering this call with a
                // ContactCustomerServiceRsp; any other type throws ClassCastException here.
                ContactCustomerServiceRsp rsp = (ContactCustomerServiceRsp) object;
                mView.onSuccessCopyInfo(rsp.getData());
            }
        });
    }
}
