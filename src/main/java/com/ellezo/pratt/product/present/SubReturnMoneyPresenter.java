/*
 * Requests the repayment detail of one order. getOrderRepayDetail wraps the view's order id in a
 * BaseReq body, sends it through SubReturnMoneyModel, and hands the response's data to the view. A
 * response without data is dropped, and the error handler is empty, so the view gets no callback
 * in either case.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.SubReturnMoneyModel;
import com.ellezo.pratt.product.model.SubReturnMoneyReqData;
import com.ellezo.pratt.product.model.SubReturnMoneyRsp;
import com.ellezo.pratt.product.view.ISubReturnMoneyView;

public class SubReturnMoneyPresenter extends BasePresenter<ISubReturnMoneyView> {
    private Context mContext;
    private ISubReturnMoneyView mView;
    private SubReturnMoneyModel mModel;

    public SubReturnMoneyPresenter(Context context, ISubReturnMoneyView view) {
        mContext = context;
        mView = view;
        mModel = new SubReturnMoneyModel();
    }

    public void getOrderRepayDetail() {
        BaseReq baseReq = new BaseReq();
        SubReturnMoneyReqData data = new SubReturnMoneyReqData();
        data.setOrderId(mView.getOrderId());
        baseReq.setBody(data);
        mModel.getOrderRepayDetail(baseReq, new AbsCallBack() {
            @Override
            protected void onSuccess(Object object) {
                // The model must deliver a SubReturnMoneyRsp on success, because the result is
                // cast to that type here.
                SubReturnMoneyRsp rsp = (SubReturnMoneyRsp) object;
                SubReturnMoneyRsp.SubReturnMoneyRspData rspData = rsp.getData();
                if (rspData == null)
                    return;
                mView.onSuccessggetOrderRepayDetail(rspData);
            }

            @Override
            public void onErrors(Throwable throwable) {

            }
        });
    }
}
