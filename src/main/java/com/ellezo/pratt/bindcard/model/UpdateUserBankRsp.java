package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

//修改个人银行卡
public class UpdateUserBankRsp extends BaseRsp {
}
