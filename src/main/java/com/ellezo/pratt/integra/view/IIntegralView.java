package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.IntegralRsp;
import com.ellezo.pratt.integra.model.IntegrationEndDayPromptRsp;

import java.util.ArrayList;

/**
 * 类描述：兑换物品列表页面的view接口
 */
public interface IIntegralView extends BaseView {

    /**
     * 成功获取当前用户可用积分
     * @param couldUseIntegral
     */
    void onSuccessGetCouldUseIntegral(String couldUseIntegral);

    /**
     * 成功获取当前规则下的积分兑换方式
     * @param integrationWayConditionLists
     */
    void onSuccessGetExchangeIntegralWayList(ArrayList<IntegralRsp.IntegrationWayConditionList> integrationWayConditionLists);

    /**
     * 成功获取积分兑换商品列表
     * @param integrationPrizeDTOLists
     */
    void onSuccessGetCouldExchangeGoodsList(ArrayList<IntegralRsp.IntegrationPrizeDTOList> integrationPrizeDTOLists);

    /**
     * 成功获取积分截止日的提示文案
     * @param promptData
     */
    void onSuccessGetIntegrationEndDayPrompt(IntegrationEndDayPromptRsp.IntegrationEndDayPromptRspData promptData);
}
