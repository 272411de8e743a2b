/*
 * Asks LookExchangeGoodsModel for a count with card type 2 and passes the response's data to the
 * view through onSuccessGetMyCardNum. Failures are ignored, so the view hears nothing when the
 * request fails.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.LookExchangeGoodsModel;
import com.ellezo.pratt.integra.model.MyCardCountReqData;
import com.ellezo.pratt.integra.view.ILookExchangeGoodsView;

public class LookExchangeGoodsPresenter extends BasePresenter<ILookExchangeGoodsView> {

    private Context context;
    private ILookExchangeGoodsView mView;
    private LookExchangeGoodsModel mModel;


    public LookExchangeGoodsPresenter(Context context, ILookExchangeGoodsView view) {
        this.context = context;
        this.mView = view;
        mModel = new LookExchangeGoodsModel();
    }


    public void getMyGoodsCount() {

        BaseReq baseReq = new BaseReq();
        MyCardCountReqData body = new MyCardCountReqData();
        // Card type 2 goes in a MyCardCountReqData body inside a BaseReq.
        body.setCardType(2);

        baseReq.setBody(body);
        mModel.getMyGoodsCount(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                // The Object from the callback is cast to CardVoucherPackageCardNumRsp. A response
                // of any other type would throw ClassCastException.
                final CardVoucherPackageCardNumRsp cardVoucherPackageCardNumRsp = (CardVoucherPackageCardNumRsp) object;
                mView.onSuccessGetMyCardNum(cardVoucherPackageCardNumRsp.getData());
            }
        });
    }
}
