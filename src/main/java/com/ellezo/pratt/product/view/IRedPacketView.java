/*
 * Declares what the red-packet list screen must provide and receive: the investment amount and
 * term used as parameters, the pull-to-refresh frame, the list adapter, and a callback with the
 * loaded red-packet records.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.RedPackageRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 产品投资红包列表数据需要
 */

public interface IRedPacketView extends BaseView {
    /**
     * 投资参数
     */
    String getInvestmentAcount();
    /**
     * Investment term, supplied together with getInvestmentAcount as an investment parameter.
     */
    int getDuration();

    /**
     * 获取红包列表成功
     */
    void onSuccess(ArrayList<RedPackageRsp.RecordList> recordLists);

    /**
     * PTR
     */
    PtrClassicFrameLayout getPtr();

    /**
     * 适配器
     */
    ListViewDataAdapter<RedPackageRsp.RecordList> getAdapter();



}
