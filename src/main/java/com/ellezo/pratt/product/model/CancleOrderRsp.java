/*
 * Response type declaring no members beyond those inherited from BaseRsp.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

public class CancleOrderRsp extends BaseRsp {

}
