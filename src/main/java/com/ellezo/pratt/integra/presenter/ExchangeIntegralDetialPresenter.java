/*
 * Drives the prize exchange screen. getExChangePrizeInfo loads the details of the view's prize and
 * caches them for getRspData. exchangeIntegration submits an exchange built from the view's prize
 * id, quantity and address id plus a mobile argument, showing loading while the request runs.
 * showExchangeDialog asks for confirmation and, on confirm, calls exchangeIntegration with an
 * empty mobile string. The context is cast to Activity for the dialog, so it must be one.
 */
package com.ellezo.pratt.integra.presenter;

import android.app.Activity;
import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.integra.model.ExChangePrizeInfoRsp;
import com.ellezo.pratt.integra.model.ExchangeIntegralDetialModel;
import com.ellezo.pratt.integra.model.ExchangeIntegralDetialPrizeReqData;
import com.ellezo.pratt.integra.model.ExchangeIntegralDetialReqData;
import com.ellezo.pratt.integra.model.ExchangeIntegrationRsp;
import com.ellezo.pratt.integra.view.IExchangeIntegralDetialView;

public class ExchangeIntegralDetialPresenter extends BasePresenter<IExchangeIntegralDetialView> {


    private Context context;
    private IExchangeIntegralDetialView view;
    private final ExchangeIntegralDetialModel model;
    /**
     * Last prize info received by getExChangePrizeInfo. It stays null until that call succeeds, so
     * getRspData returns null before then.
     */
    private ExChangePrizeInfoRsp.ExChangePrizeInfoRspData rspData;

    public ExchangeIntegralDetialPresenter(Context context, IExchangeIntegralDetialView view) {
        this.context = context;
        this.view = view;
        model = new ExchangeIntegralDetialModel();
    }

    /**
     * 兑换奖品
     */
    public void exchangeIntegration(String mobile) {

        BaseReq baseReq = new BaseReq();
        ExchangeIntegralDetialReqData exchangeIntegralDetialReqData = new ExchangeIntegralDetialReqData();
        // Prize id, quantity and address id are read from the view when the method runs, so the
        // view must already hold them.
        exchangeIntegralDetialReqData.setPrizeId(view.getPrizeId());
        exchangeIntegralDetialReqData.setQty(view.getCount());
        exchangeIntegralDetialReqData.setAdressId(view.getAdressId());
        exchangeIntegralDetialReqData.setRechargeMobile(mobile);

        baseReq.setBody(exchangeIntegralDetialReqData);


        model.exchangeIntegration(baseReq, new AbsCallBack() {


            // Loading is shown and hidden only while the view is attached, so a detached view gets
            // no loading calls.
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
                // The response is cast to ExchangeIntegrationRsp and its data goes to the view.
                // This call does not check whether the view is attached.
                ExchangeIntegrationRsp exChangePrizeInfoRsp = (ExchangeIntegrationRsp) object;
                view.onSuccessExchangeIntegral(exChangePrizeInfoRsp.getData());
            }
        });
    }


    /**
     * 获取当行兑换奖品详情信息
     */
    public void getExChangePrizeInfo() {

        BaseReq baseReq = new BaseReq();
        ExchangeIntegralDetialPrizeReqData body = new ExchangeIntegralDetialPrizeReqData();

        // Only the prize id from the view is sent. The response replaces any cached rspData.
        body.setPrizeId(view.getPrizeId());

        baseReq.setBody(body);


        model.getExChangePrizeInfo(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                ExChangePrizeInfoRsp exChangePrizeInfoRsp = (ExChangePrizeInfoRsp) object;
                rspData = exChangePrizeInfoRsp.getData();
                view.onSuccessGetInfo(rspData);

            }
        });
    }

    public ExChangePrizeInfoRsp.ExChangePrizeInfoRspData getRspData() {
        return rspData;
    }

    public void showExchangeDialog() {

        // Casting the context to Activity throws ClassCastException if the presenter was built
        // with any other Context.
        CommonDialog dialog = new CommonDialog((Activity) context, "提示", "是否确认兑换", "取消", "确认");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {

            @Override
            public void onSure() {
                // Confirming passes "" as the mobile number. The remaining request fields still
                // come from the view.
                exchangeIntegration("");
            }

            @Override
            public void onCancel() {

            }
        });
        // Showing a dialog on a finishing activity can fail, so the dialog is skipped in that
        // case.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
