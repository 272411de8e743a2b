/*
 * Fetches the platform news-flash entries with an empty NewsFlashReqData body. The resulting list
 * goes to INewsFlashView, or onErrorGetNewsFlash is called when the request fails.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.NewsFlashModel;
import com.ellezo.pratt.home.model.NewsFlashReqData;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.home.view.INewsFlashView;

import java.util.ArrayList;

/**
 * 平台快讯Presenter
 */

public class NewsFlashPresenter extends BasePresenter<INewsFlashView> {
    private Context mContext;
    private INewsFlashView mView;
    private NewsFlashModel mModel;

    public NewsFlashPresenter(Context context, INewsFlashView iNewsFlashView) {
        mContext = context;
        mView = iNewsFlashView;
        mModel = new NewsFlashModel();
    }

    public void getNewsFlashIndex() {
        BaseReq req = new BaseReq();
        NewsFlashReqData data = new NewsFlashReqData();
        // No fields are set on the body, so the request carries only the defaults of
        // NewsFlashReqData.
        req.setBody(data);
        mModel.getNewsFlashIndex(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.onErrorGetNewsFlash();
            }

            @Override
            protected void onSuccess(Object object) {
                NewsFlashRsp rsp = (NewsFlashRsp) object;
                // The list is handed to the view as received, without a null or empty check.
                ArrayList<NewsFlashRsp.NewsFlashRspData> rspData = rsp.getData();
                mView.onSuccessGetNewsFlash(rspData);
            }
        });
    }

}
