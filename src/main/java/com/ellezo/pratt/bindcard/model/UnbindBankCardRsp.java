/*
 * Response for unbinding a bank card; it adds nothing to BaseRsp.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

public class UnbindBankCardRsp extends BaseRsp {
}
