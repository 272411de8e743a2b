package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 删除寄送地址回应数据
 */

public class DelSendAddressRsp extends BaseRsp {

}
