package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 新增及更新寄送地址回应数据
 */

public class AddAndUpdateSendAddressRsp extends BaseRsp {

}
