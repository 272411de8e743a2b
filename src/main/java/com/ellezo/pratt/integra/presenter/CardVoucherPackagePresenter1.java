/*
 * Asks CardVoucherPackageModel for a count with card type 4 and passes the response's data to the
 * view through onSuccessGetMyCardNum. The presenter uses the view reference set in its
 * constructor. Failures are ignored, so the view gets no call when the request fails.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageModel;
import com.ellezo.pratt.integra.model.MyCardCountReqData;
import com.ellezo.pratt.integra.view.ICardVoucherPackageView1;

public class CardVoucherPackagePresenter1 extends BasePresenter<ICardVoucherPackageView1> {

    private Context context;
    private ICardVoucherPackageView1 mView;
    private CardVoucherPackageModel mModel;


    public CardVoucherPackagePresenter1(Context context, ICardVoucherPackageView1 view) {
        this.context = context;
        this.mView = view;
        mModel = new CardVoucherPackageModel();
    }


    /**
     * Wraps a MyCardCountReqData with card type 4 in a BaseReq and hands it to the model. The
     * result reaches the view only through the callback's onSuccess.
     */
    public void getMyCardCount() {

        BaseReq baseReq = new BaseReq();
        MyCardCountReqData body = new MyCardCountReqData();
        body.setCardType(4);

        baseReq.setBody(body);
        mModel.getMyCardCount(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                // The callback delivers a plain Object, so it is cast to
                // CardVoucherPackageCardNumRsp. A response of any other type would throw
                // ClassCastException here.
                final CardVoucherPackageCardNumRsp cardVoucherPackageCardNumRsp = (CardVoucherPackageCardNumRsp) object;
                mView.onSuccessGetMyCardNum(cardVoucherPackageCardNumRsp.getData());
            }
        });
    }
}
