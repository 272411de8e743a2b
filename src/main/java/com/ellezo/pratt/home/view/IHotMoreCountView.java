/*
 * Callback pair reporting a count request's parsed data or its failure.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.HotMoreNumRsp;

public interface IHotMoreCountView extends BaseView{
    void onSuccessGetCount(HotMoreNumRsp.HotMoreNumRspData data);
    void onErrorGetCount();
}
