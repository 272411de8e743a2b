/*
 * Loads the user's risk assessment level and type: getRiskLevelAndtype sends an empty BaseReq
 * through RiskAssessmentModel and hands the response's data payload to the view. Errors are
 * ignored and no loading state is shown.
 */
package com.ellezo.pratt.setting.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.RiskAssessmentLevelTypeRsp;
import com.ellezo.pratt.product.model.RiskAssessmentModel;
import com.ellezo.pratt.setting.view.IRiskAssessmentView;

/**
 * 功能：风险等级测评
 * 描述:
 */
public class RiskAssessmentPresenter extends BasePresenter<IRiskAssessmentView> {
    private IRiskAssessmentView mView;
    private Context context;
    private final RiskAssessmentModel model;

    public RiskAssessmentPresenter(Context context, IRiskAssessmentView view) {
        this.context = context;
        this.mView = view;
        model = new RiskAssessmentModel();
    }


    /**
     * 获取风险等级和风险类型
     *
     */
    public void getRiskLevelAndtype() {
        model.getRiskLevelAndtype(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                // The success payload is cast to RiskAssessmentLevelTypeRsp, and its data object
                // goes to the view unchanged, without an isViewAttached check.
                RiskAssessmentLevelTypeRsp baseRsp = (RiskAssessmentLevelTypeRsp) object;
                RiskAssessmentLevelTypeRsp.RiskAssessmentLevelTypeRspData twDetailModel = baseRsp.getData();
                mView.onSuccessGetRiskType(twDetailModel);
            }
        });
    }


}
