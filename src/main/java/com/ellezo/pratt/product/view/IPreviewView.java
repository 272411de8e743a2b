package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.PdfViewRsp;

import java.util.ArrayList;

/**
 * pdf预览的view
 */
public interface IPreviewView extends BaseView {
    /**
     * 获取订单ID
     *
     * @return
     */
    String getOrderId();

    /**
     * 获取合同ID
     *
     * @return
     */
    String getContractId();

    /**
     * 获取合同样本地址
     *
     * @return
     */
    String getContractSampleUrl();

    /**
     * 显示PDF的数据
     *
     * @param pdfCatlogs
     */

    void onSuccess(ArrayList<PdfViewRsp.PdfViewRspData> pdfCatlogs);
}
