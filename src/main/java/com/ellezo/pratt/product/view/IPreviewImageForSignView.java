/*
 * Contract for the daily signature screen: it receives the daily signature data once loaded.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.DailySignatureToAppRsp;

/**
 *
 * 日签相关接口
 */

public interface IPreviewImageForSignView extends BaseView {

    void onSuccessGetDailySignature(DailySignatureToAppRsp.DailySignatureToAppRspData data);
}
