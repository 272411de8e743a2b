/*
 * Fetches the hot-more count data with an empty request and hands it to IHotMoreCountView. The
 * last successful result is kept in rspData.
 */
package com.ellezo.pratt.home.presenter;

import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.HotMoreModel;
import com.ellezo.pratt.home.model.HotMoreNumRsp;
import com.ellezo.pratt.home.view.IHotMoreCountView;

public class HotMorePresenter extends BasePresenter<IHotMoreCountView> {

    private IHotMoreCountView mView;
    private HotMoreModel model;
    private HotMoreNumRsp.HotMoreNumRspData rspData;

    public HotMorePresenter(IHotMoreCountView IHotMoreCountView) {
        mView = IHotMoreCountView;
        model = new HotMoreModel();
    }

    public void getHotMoreNum() {
        BaseReq baseReq = new BaseReq();
        model.getHotMoreNum(baseReq, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                HotMoreNumRsp rsp = (HotMoreNumRsp) object;
                // rspData is overwritten on every success and is passed to the view even when
                // null. A failure leaves the previous value and calls onErrorGetCount instead.
                rspData = rsp.getData();
                mView.onSuccessGetCount(rspData);
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                mView.onErrorGetCount();
            }
        });
    }

}
