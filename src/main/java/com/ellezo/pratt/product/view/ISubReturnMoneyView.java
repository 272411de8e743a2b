package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.SubReturnMoneyRsp;

/**
 * 订单详情界面所需要的东西
 */

public interface ISubReturnMoneyView extends BaseView {
    /**
     * 订单ID
     */
    String getOrderId();

    /**
     * 访问成功后的回调
     * @param subReturnMoneyRspData
     */
    void onSuccessggetOrderRepayDetail(SubReturnMoneyRsp.SubReturnMoneyRspData subReturnMoneyRspData);

}
