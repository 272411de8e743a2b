/*
 * Bind-card response with no fields of its own; everything it carries comes from BaseRsp.
 */
package com.ellezo.pratt.bindcard.model;

import com.ellezo.pratt.base.BaseRsp;

public class BindBankCardRsp extends BaseRsp {
}
