/*
 * Fetches the list of supported banks and adds it to the adapter held by the view. The request is
 * sent with status 2 and app type 1. On success the result is kept in the public mList before
 * refersh copies it into the adapter.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.SupportBankModel;
import com.ellezo.pratt.bindcard.model.SupportBankReqData;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.ellezo.pratt.bindcard.view.ISupportBankViewV1;

import java.util.ArrayList;

/**
 * 支持银行卡列表P层
 */
public class SupportBankPresenter extends BasePresenter<ISupportBankViewV1> {
    private Context mContext;
    private ISupportBankViewV1 mView;
    private final SupportBankModel mModel;
    public ArrayList<SupportBankRsp.SupportBankListData> mList;


    public SupportBankPresenter(Context context, ISupportBankViewV1 iSupportBankViewV1) {
        mContext = context;
        mView = iSupportBankViewV1;
        mModel = new SupportBankModel();
    }

    public void getSupportBank(){
        BaseReq baseReq = new BaseReq();
        SupportBankReqData supportBankReqData = new SupportBankReqData();
        // Both filter values are fixed, and the view supplies no input for this request.
        supportBankReqData.setStatus(2);
        supportBankReqData.setAppType(1);
        baseReq.setBody(supportBankReqData);
        mModel.getSupportBank(baseReq, new AbsCallBack() {
            @Override
            protected void onSuccess(Object o) {
                SupportBankRsp rsp = (SupportBankRsp)o;
                mList = rsp.getData();
                // A null list leaves the adapter unchanged; errors are ignored as well.
                if (null == mList){
                    return;
                }
                refersh();
            }

            @Override
            public void onErrors(Throwable e) {

            }
        });
    }

    private void refersh() {
        mView.getAdapter().getDataList();
        // Adds to whatever the adapter already holds, since nothing is cleared first, then
        // redraws.
        mView.getAdapter().getDataList().addAll(mList);
        mView.getAdapter().notifyDataSetChanged();
    }
}
