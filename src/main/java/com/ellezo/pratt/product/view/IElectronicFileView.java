package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.ContractArgumentRsp;

/**
 * 电子文件的view
 */
public interface IElectronicFileView extends BaseView{
    /**
     * 获取到了数据
     *
     * @param rsp
     */
    void onSuccessGetContractArgument(ContractArgumentRsp.ContractArgumentRspData rsp);

    /**
     * 文件下载成功
     *
     * @param filePath
     */
    void onDownLoadSuccess(String filePath);
}
