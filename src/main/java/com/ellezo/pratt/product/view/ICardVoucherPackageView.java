/*
 * Contract for the card voucher package screen, through which a presenter reads the chosen card
 * type and status and the pull-to-refresh layout and adapter, then reports loaded records, card
 * counts, prompt settings, deletion of expired vouchers and the network or paging views to show.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 卡券包的界面
 */
public  interface ICardVoucherPackageView extends BaseView {
    /**
     * 获取卡的类型
     *
     * @return
     */
    int getCardType();

    /**
     * 获取卡的状态
     *
     * @return
     */
    int getCardStatus();

    /**
     * 获取ptr
     *
     * @return
     */
    PtrClassicFrameLayout getPtr();

    /**
     * 获取adapter
     *
     * @return
     */
    ListViewDataAdapter<CardVoucherPackageRsp.RecordList> getAdapter();

    /**
     * 数据请求成功的回调
     *
     * @param recordListArrayList
     */
    void onSuccess(ArrayList<CardVoucherPackageRsp.RecordList> recordListArrayList);

    /**
     * 没有网络的显示
     */
    void showNoNetWorkView();

    /**
     * 切换卡种类的时候重新加载数据
     *
     * @param cardType
     */
    void refershData(int cardType);

    /**
     * Called when the loaded records fit on a single page.
     */
    void showOnePageView();

    /**
     * Called when no further page of records remains to load.
     */
    void showNoMoreView();

    /**
     * 成功获取提示设置
     *
     */
    void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data);

    /**
     * 我的卡片张数
     *
     * @param list
     */
    void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> list);

    /**
     * 删除过期卡券
     */
    void onSuccessDeletItem();
}
