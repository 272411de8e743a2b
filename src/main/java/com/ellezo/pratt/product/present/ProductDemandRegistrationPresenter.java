/*
 * Backs the product demand registration screen. getIntentionSetting loads the intention settings
 * and hands their data to the view, and addIntentionOrder submits an appointment order built from
 * the amount, duration types and pay date the view currently holds. On success the order call
 * toasts the server message and then tells the view. Both calls hide loading on either outcome
 * while a view is attached.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.product.model.AddIntentionOrderReqData;
import com.ellezo.pratt.product.model.IntentionSettingRsp;
import com.ellezo.pratt.product.model.ProductDemandRegistrationModel;
import com.ellezo.pratt.product.view.IProductDemandRegistrationView;
import com.ellezo.pratt.utils.ToastUtils;

public class ProductDemandRegistrationPresenter extends BasePresenter<IProductDemandRegistrationView> {
    private Context context;
    private IProductDemandRegistrationView view;
    private final ProductDemandRegistrationModel model;

    public ProductDemandRegistrationPresenter(Context context, IProductDemandRegistrationView view) {
        this.context = context;
        this.view = view;
        model = new ProductDemandRegistrationModel();

    }
    /**
     * 查询意向设置信息
     */
    public void getIntentionSetting() {
        // The request is sent with no body.
        final BaseReq req = new BaseReq();
        model.getIntentionSetting(req,
                new AbsCallBack() {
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
                        IntentionSettingRsp rsp = (IntentionSettingRsp) object;
                        view.onSuccessGetIntentionSettingInfo(rsp.getData());
                    }
                });
    }

    /**
     * 提交预约申购
     */
    public void addIntentionOrder() {
        final BaseReq req = new BaseReq();
        AddIntentionOrderReqData data = new AddIntentionOrderReqData();
        // Amount, duration types and pay date are read from the view at the moment the order is
        // built.
        data.setAmount(view.getAmount());
        data.setDurationTypeList(view.getDurationTypeList());
        data.setPayDate(view.getDate());
        req.setBody(data);
        model.addIntentionOrder(req,
                new AbsCallBack() {
                    @Override
                    public void onStartLoading() {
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
                        // The reply is read only as a BaseRsp. Its message is toasted, and then
                        // onSuccessAddIntentionOrder is called with no data.
                        BaseRsp rsp = (BaseRsp) object;
                        ToastUtils.showLong(context, rsp.getMsg());
                        view.onSuccessAddIntentionOrder();
                    }
                });
    }
}
