/*
 * Contract for the earnings estimate screen: supplies product id and amount, receives the
 * calculated income.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.EarningsEstimatesRsp;

/**
 * 收益试算界面
 */
public interface IEarningsEstimatesView extends BaseView {
    String getProductId();

    String getInvestAmount();

    void onSuccessCalculateIncome(EarningsEstimatesRsp.EarningsEstimatesRspData data);
}
