package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;

import java.util.ArrayList;

/**
 * 用户重新修改产品投资金额页面所需要
 */

public interface IResetProductMoneyView extends BaseView {
    /**
     * 是否校验银行卡参数需要
     */
    int getNeedCheckCard();

    /**
     * 商品ID
     */
    String getProductId();

    /**
     * 投资金额
     */
    String getSubAmount();


    /**
     * 获取产品详情成功
     */
    void onSuccess(ProductDetialRsp.ProductDetialRspData productDetialRspData);

    /**
     * 获取红包数据成功返回的数据
     */
    void onSuccessGetRedPacket(ArrayList<RedPackageRsp.RecordList> recordList);

    /**
     * 成功修改订单的回调
     */
    void onSuccessModifyOrder();

    /**
     *修改订单失败的结果
     */
    void onErrorResponseForModify();

}
