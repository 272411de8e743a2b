/*
 * Fetches preview data for the preview view in two ways and hands either result to the same
 * mView.onSuccess. getProAgreement asks PdfViewModel using the view's order id, while
 * getListContractImgById asks SubscribeModel using the contract id and the contract sample URL.
 * Both show loading when the request starts and hide it on success or error, and both replies are
 * read as PdfViewRsp.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.ContractImgReqData;
import com.ellezo.pratt.product.model.PdfViewModel;
import com.ellezo.pratt.product.model.PdfViewReqData;
import com.ellezo.pratt.product.model.PdfViewRsp;
import com.ellezo.pratt.product.model.SubscribeModel;
import com.ellezo.pratt.product.view.IPreviewView;

public class PdfViewPresenter extends BasePresenter<IPreviewView> {

    private Context mContext;
    private IPreviewView mView;
    private final PdfViewModel mModel;
    private final SubscribeModel mSubscribeModel;

    public PdfViewPresenter(Context context, IPreviewView view) {
        mContext = context;
        mView = view;
        mModel = new PdfViewModel();

        mSubscribeModel = new SubscribeModel();
    }

    public void getProAgreement() {
        // The order id is read from the view at the moment of the call, so the view must already
        // hold it when this runs.
        BaseReq req = new BaseReq();
        PdfViewReqData data = new PdfViewReqData();
        data.setOrderId(mView.getOrderId());
        req.setBody(data);
        mModel.getProAgreement(req,
                new AbsCallBack() {
                    @Override
                    public void onStartLoading() {
                        mView.showLoading();
                    }

                    @Override
                    public void onErrors(Throwable e) {

                        mView.hideLoading();
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        mView.hideLoading();
                        PdfViewRsp rsp = (PdfViewRsp) object;

                        mView.onSuccess(rsp.getData());
                    }
                });
    }

    /**
     * 查看合同图片
     */
    public void getListContractImgById() {
        BaseReq req = new BaseReq();
        ContractImgReqData data = new ContractImgReqData();
        // Both values come from the view when the call is made. The reply is cast to PdfViewRsp,
        // the same type getProAgreement uses, so the view handles both results through one
        // callback.
        data.setContractId(mView.getContractId());
        data.setContractSampleUrl(mView.getContractSampleUrl());
        req.setBody(data);
        mSubscribeModel.getListContractImgById(req,
                new AbsCallBack() {
                    @Override
                    public void onStartLoading() {
                        mView.showLoading();
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        mView.hideLoading();
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        mView.hideLoading();
                        PdfViewRsp rsp = (PdfViewRsp) object;

                        mView.onSuccess(rsp.getData());
                    }
                });
    }
}
