package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 类描述：选择收货地址的view接口
 */
public interface ISelectSendAddressView extends BaseView {

    /**
     * 成功获取收货人分页列表
     * @param selectSendAddressRspData
     */
    void onSuccessGetAddressList(ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> selectSendAddressRspData);

    /**
     * 获取刷新控件
     *
     * @return
     */
    PtrClassicFrameLayout getPtr();

    /**
     * 获取adapter对象
     *
     * @return
     */
    ListViewDataAdapter<SelectSendAddressRsp.SelectSendAddressRspData> getAdapter();
}
