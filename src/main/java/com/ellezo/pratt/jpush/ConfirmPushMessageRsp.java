/*
 * Response type for the push-acknowledgement call, adding nothing to BaseRsp.
 */
package com.ellezo.pratt.jpush;

import com.ellezo.pratt.base.BaseRsp;

public class ConfirmPushMessageRsp extends BaseRsp {
}
