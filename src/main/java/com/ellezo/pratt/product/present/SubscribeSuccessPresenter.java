/*
 * Loads payment information for one product to fill the order submission screen.
 * getCheckPaymentInformation reads the product id from the view, wraps it in a BaseReq and sends
 * it through CheckPaymentInformationModel. On success the response data is passed to the view's
 * onSuccess. An error leaves the view unchanged.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.CheckPaymentInformationModel;
import com.ellezo.pratt.product.model.CheckPaymentInformationReqData;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.ellezo.pratt.product.view.ISubscribeSuccessView;

/**
 * 提交订单..
 */
public class SubscribeSuccessPresenter extends BasePresenter<ISubscribeSuccessView> {
    /**
     * Stored at construction; the methods below never read it.
     */
    private Context mContext;
    private ISubscribeSuccessView mView;
    private final CheckPaymentInformationModel mModel;

    public SubscribeSuccessPresenter(Context context, ISubscribeSuccessView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new CheckPaymentInformationModel();
    }

    /**
     * 检查订单页面数据...
     *
     */
    public void getCheckPaymentInformation() {
        BaseReq baseReq = new BaseReq();
        CheckPaymentInformationReqData reqData = new CheckPaymentInformationReqData();
        reqData.setProductId(mView.getProductId());
        baseReq.setBody(reqData);

        // The model's callback carries the response as Object, so it is cast to
        // CheckPaymentInformationRsp before its data is taken.
        mModel.getCheckPaymentInformation(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                CheckPaymentInformationRsp rsp = (CheckPaymentInformationRsp) object;
                mView.onSuccess(rsp.getData());
            }
        });
    }
}
