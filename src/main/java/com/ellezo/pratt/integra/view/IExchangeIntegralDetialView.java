package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.ExChangePrizeInfoRsp;
import com.ellezo.pratt.integra.model.ExchangeIntegrationRsp;

/**
 * 类描述：积分兑换详情页view接口
 */
public interface IExchangeIntegralDetialView extends BaseView {

    /**
     * 获取prizeId
     * @return
     */
    String getPrizeId();
    /**
     * 获取数量
     * @return
     */
    String getCount();

    /**
     * 获取收货地址id
     * @return
     */
    String getAdressId();

    /**
     * 成功获取积分兑换物品信息
     */
    void onSuccessGetInfo(ExChangePrizeInfoRsp.ExChangePrizeInfoRspData changePrizeInfoRspData);

    /**
     * 成功积分兑换
     */
    void onSuccessExchangeIntegral(ExchangeIntegrationRsp.ExchangeIntegrationRspData rspData);
}
