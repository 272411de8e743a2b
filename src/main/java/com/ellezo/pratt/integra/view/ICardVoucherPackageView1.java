/*
 * Callback contract for a view that receives the current user's card voucher counts as a list.
 */
package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;

import java.util.ArrayList;

/**
 * 类描述：卡卷包卡券数量的view接口
 */
public interface ICardVoucherPackageView1 extends BaseView {

    void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> cardVoucherPackageCardNumRspData);
}
