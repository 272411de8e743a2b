/*
 * View contract with one callback that receives risk-assessment level data.
 */
package com.ellezo.pratt.setting.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.RiskAssessmentLevelTypeRsp;

public interface IRiskAssessmentView extends BaseView {

    void onSuccessGetRiskType(RiskAssessmentLevelTypeRsp.RiskAssessmentLevelTypeRspData riskType);

}
