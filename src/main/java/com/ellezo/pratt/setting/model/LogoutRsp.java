package com.ellezo.pratt.setting.model;

import com.ellezo.pratt.base.BaseRsp;

/**
 * 功能：退出登录共同返回数据
 * 描述:
 */
public class LogoutRsp extends BaseRsp {
}
