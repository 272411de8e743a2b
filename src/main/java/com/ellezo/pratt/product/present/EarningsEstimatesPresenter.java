/*
 * Asks the server for an income estimate. calculateIncome reads the amount and product id from the
 * view, sends them through EarningsEstimatesModel and passes the returned data back to the view.
 * Failures are ignored, so the view hears only about successful estimates.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.EarningsEstimatesModel;
import com.ellezo.pratt.product.model.EarningsEstimatesReqData;
import com.ellezo.pratt.product.model.EarningsEstimatesRsp;
import com.ellezo.pratt.product.view.IEarningsEstimatesView;

public class EarningsEstimatesPresenter extends BasePresenter<IEarningsEstimatesView> {

    private Context mContext;
    private IEarningsEstimatesView mView;
    private EarningsEstimatesModel mModel;


    public EarningsEstimatesPresenter(Context context, IEarningsEstimatesView view) {
        mContext = context;
        mView = view;
        mModel = new EarningsEstimatesModel();
    }


    /**
     * Reads the view at call time, so the estimate uses whatever amount and product the view
     * reports when this runs.
     */
    public void calculateIncome() {
        BaseReq req = new BaseReq();
        EarningsEstimatesReqData data = new EarningsEstimatesReqData();
        data.setInvestAmount(mView.getInvestAmount());
        data.setProductId(mView.getProductId());
        req.setBody(data);

        mModel.calculateIncome(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                EarningsEstimatesRsp rsp = (EarningsEstimatesRsp) object;
                EarningsEstimatesRsp.EarningsEstimatesRspData rspData = rsp.getData();
                // A response without data is dropped silently, the same as an error.
                if (rspData == null) {
                    return;
                }
                mView.onSuccessCalculateIncome(rspData);
            }
        });
    }

}
