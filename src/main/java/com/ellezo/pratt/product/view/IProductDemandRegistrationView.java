package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.IntentionSettingRsp;

import java.util.List;

/**
 * 期望意向登记界面
 **/
public interface IProductDemandRegistrationView extends BaseView {
    /**
     * 获取预期投资额
     *
     * @return
     */
    double getAmount();

    /**
     * 获取期望投入时间
     *
     * @return
     */
    String getDate();

    /**
     * 获取期望投资期限
     *
     * @return
     */
    List<Integer> getDurationTypeList();

    /**
     * 期望意向登记设置资金和期限的数据回显
     *
     * @param data
     */
    void onSuccessGetIntentionSettingInfo(IntentionSettingRsp.IntentionSettingRspData data);

    /**
     * 添加意向成功
     */
    void onSuccessAddIntentionOrder();
}
