/*
 * A BaseRsp subclass that adds no fields or behaviour, so only its type distinguishes it.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * Description:确认免责声明的返回数据
 */
public class ConfirmDisclaimerRsp extends BaseRsp {

    public ConfirmDisclaimerRsp() {
        super();
    }
}
