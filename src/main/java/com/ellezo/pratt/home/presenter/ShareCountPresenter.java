/*
 * Reports a share event of a given type to the server through ShareCountModel; the reply is not
 * passed to any caller.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.ShareCountModel;
import com.ellezo.pratt.home.model.ShareCountReqData;

/**
 * 分享统计
 */
public class ShareCountPresenter {
    private final ShareCountModel model;
    private Context mContext;

    public ShareCountPresenter(Context mContext) {
        this.mContext = mContext;
        this.model = new ShareCountModel();
    }


    /**
     * Wraps type unchanged in a ShareCountReqData body, so getShareCount(2) sends type 2.
     */
    public void getShareCount(int type){
        BaseReq req=new BaseReq();
        ShareCountReqData reqdata=new ShareCountReqData();
        reqdata.setType(type);
        req.setBody(reqdata);
        model.getShareCount(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {


            }
        });

    }





}
