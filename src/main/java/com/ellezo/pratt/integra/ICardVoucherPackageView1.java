/*
 * The presenter hands this view the per-status card counts once they are fetched.
 */
package com.ellezo.pratt.integra;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;

import java.util.ArrayList;

public interface ICardVoucherPackageView1 extends BaseView {
    void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> cardCount);
}
