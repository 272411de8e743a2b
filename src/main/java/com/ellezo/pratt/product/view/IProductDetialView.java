package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.CheckUserRiskGradeRsp;
import com.ellezo.pratt.product.model.ProductDetialEndDataRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.RiskAssessmentInfoRsp;

/**
 * 产品详情界面
 */
public interface IProductDetialView extends BaseView {
    /**
     * 获取产品ID
     *
     * @return
     */
    String getProductId();

    /**
     * 请求成功的数据回显
     *
     * @param rsp
     */
    void onSuccess(ProductDetialRsp.ProductDetialRspData rsp);

    /**
     * 文件下载成功
     *
     * @param path
     */
    void onDownLoadSuccess(String path);

    /**
     * 检查用户的风险等级成功
     *
     * @param data
     */
    void onSuccessCheckUserRiskGrade(CheckUserRiskGradeRsp.CheckUserRiskGradeRspData data);

    /**
     * 开始获取风险告知的信息
     */
    void onStartRiskInfoByRiskLevel();

    /**
     * 根据风险等级获取风险告知的数据
     */
    void onSuccessRiskInfoByRiskLevel(RiskAssessmentInfoRsp.RiskAssessmentInfoRspData data);

    /**
     * 根据风险等级获取风险数据的时候出现错误的回调
     */
    void onErrorRiskInfoByRiskLevel();

    /**
     * 成功获取到了计算器需要的数据回调
     *
     * @param data
     */
    void onSuccessGetEndDataPrimat(ProductDetialEndDataRsp.ProductDetialEndDataRspData data);
}
