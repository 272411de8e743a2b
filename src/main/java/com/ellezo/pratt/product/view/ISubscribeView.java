/*
 * Contract for the subscription confirmation screen. Its getters expose the product id, the
 * card-check flag, several amounts, the term and the card id. Its callbacks report order creation,
 * two kinds of submission failure, the paying state, loaded red packets and account information.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.AccountInfomationRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusRsp;

import java.util.ArrayList;

/**
 * 确认认购，填写信息所有的视图接口
 */
public interface ISubscribeView extends BaseView {
    /**
     * 商品Id
     */
    String getProductId();

    /**
     *获取是否需要校验银行卡
     */
    String getNeedCheckCard();

    /**
     * 投资金额
     */
    String getInvesetmentAmount();

    /**
     * 递增金额
     */
    String getIncreasingAmount();

    /**
     * 认购金额
     */
    String getSubAmount();

    /**
     * 投资期限
     */
    int getDuration();

    /**
     * 最小投资金额
     */
    double getAmount();

    /**
     * 投资卡号
     */
    String getCardId();

    /**
     * 成功产生订单回调
     * @param subscribeOrderPayStatusRspData
     */
    void onSuccessSub(SubscribeOrderPayStatusRsp.SubscribeOrderPayStatusRspData subscribeOrderPayStatusRspData);

    /**
     * Failure callback for order submission that is kept apart from onErrorSub, so an
     * implementation can react to each case on its own.
     */
    void onErrorResponseForSub();

    void onErrorSub();

    /**
     * 支付中
     */
    void onSubscribeing();

    /**
     * Delivers red-packet records of the same RecordList type that IRedPacketView uses.
     */
    void onSuccessGetRedPacket(ArrayList<RedPackageRsp.RecordList> recordLists);

    /**
     * Delivers the account information data to the screen.
     */
    void onSuccessGetAccountInfo(AccountInfomationRsp.AccountInfomationRspData accountInfomationRspData);

}
