package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 获取纸质合同
 */

public class PaperContractRsp extends BaseRsp {

}
