/*
 * Response for recovering the login password, with nothing beyond what BaseRsp holds.
 */
package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.base.BaseRsp;

public class FindLoginPwdRsp extends BaseRsp {
}
