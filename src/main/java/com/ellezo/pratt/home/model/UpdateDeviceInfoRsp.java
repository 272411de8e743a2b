/*
 * Response type for the device-info update call, adding no fields beyond those inherited from
 * BaseRsp.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

public class UpdateDeviceInfoRsp extends BaseRsp {
}
