package com.ellezo.pratt.integra.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.integra.model.AddAndUpdateSendAddressRsp;
import com.ellezo.pratt.integra.model.DelSendAddressRsp;

/**
 * 类描述：添加收货地址的view接口
 */
public interface IAddSendAddressView extends BaseView {
    /**
     * 获取收货地址的姓名
     * @return
     */
    String getAddressName();

    /**
     * 获取收货手机号
     * @return
     */
    String getAddressMobile();

    /**
     * 获取收货地址
     * @return
     */
    String getAddressArea();

    /**
     * 获取收货详细信息地址
     * @return
     */
    String getAddressDetial();

    /**
     * 获取邮政编码地址
     * @return
     */
    String getAddressPost();

    /**
     * 获取收货地址id
     * @return
     */
    String getAddressId();

    /**
     * 成功插入或更新地址
     */
    void onSuccessUpdateAndinsertAddress(AddAndUpdateSendAddressRsp addressRsp);

    /**
     * 成功删除收货地址
     * @param delSendAddressRsp
     */
    void onSuccessDelAddress(DelSendAddressRsp delSendAddressRsp);
}
