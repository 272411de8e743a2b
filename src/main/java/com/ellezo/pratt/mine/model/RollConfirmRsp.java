package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 确认买入返回
 */
public class RollConfirmRsp extends BaseRsp {
}
