package com.ellezo.pratt.common;

import com.ellezo.pratt.base.BaseRsp;

/**
 * Response type that declares nothing beyond what BaseRsp provides.
 */
public class ShareCountRsp extends BaseRsp {
}
