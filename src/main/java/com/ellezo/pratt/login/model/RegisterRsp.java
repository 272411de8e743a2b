/*
 * Registration response, adding nothing to BaseRsp.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

public class RegisterRsp extends BaseRsp {
}
