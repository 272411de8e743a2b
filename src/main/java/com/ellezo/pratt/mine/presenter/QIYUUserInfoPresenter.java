/*
 * Fetches user info through QIYUUserInfoModel with an empty BaseReq. The view's loading indicator
 * is shown on start and hidden on success or error, and on success the response data is passed to
 * the view.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.QIYUUserInfoModel;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.mine.view.IQIYUUserinfoView;

public class QIYUUserInfoPresenter extends BasePresenter<IQIYUUserinfoView> {
    private Context context;
    private IQIYUUserinfoView view;
    private final QIYUUserInfoModel model;

    public QIYUUserInfoPresenter(Context context, IQIYUUserinfoView view) {
        this.context = context;
        this.view = view;
        model = new QIYUUserInfoModel();
    }

    public void getWangYiUserInfo() {
        model.getWangYiUserInfo(new BaseReq(), new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                // Loading calls are guarded by isViewAttached, so they are skipped once the view
                // has detached.
                if (isViewAttached()) view.showLoading();

            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) view.hideLoading();

            }

            @Override
            protected void onSuccess(Object o) {
                if (isViewAttached()) view.hideLoading();

                WangYiUserInfoRsp rsp = (WangYiUserInfoRsp) o;
                // This view call sits outside the attach check, so it runs even when the
                // hideLoading call above was skipped.
                view.onSuccessGetQIYUUserinfo(rsp.getData());
            }
        });
    }
}
