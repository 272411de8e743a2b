package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;

import java.util.ArrayList;

/**
 * 类描述：查看兑换商品界面view接口
 */
public interface ILookExchangeGoodsView extends BaseView {

    /**
     * 成功获取当前用户的卡卷
     *
     * @param cardVoucherPackageCardNumRspData
     */
    void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> cardVoucherPackageCardNumRspData);
}
