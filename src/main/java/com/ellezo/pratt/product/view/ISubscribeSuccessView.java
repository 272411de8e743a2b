package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;

/**
 * 认购成功所需要的view
 */

public interface ISubscribeSuccessView extends BaseView {
    /**
     * 商品id
     */
    String getProductId();

    /**
     * 获取数据的回调
     * @param checkPaymentInformationRspData
     */
    void onSuccess(CheckPaymentInformationRsp.CheckPaymentInformationRspData checkPaymentInformationRspData);

}
