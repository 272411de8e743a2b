/*
 * Common request envelope. The constructor fills in a UUID serial number, the current time, host,
 * channel, flag and app version, and setBody stores the payload as AES-encrypted JSON.
 */
package com.ellezo.pratt.base;

import com.ellezo.pratt.utils.AESUtil;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.GsonUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * 请求的根类
 * @className BaseReq
 */
public class BaseReq implements Serializable {
    private String serialNumber;//请求流水号
    private String requestTime;//请求时间
    private String requestHost;
    private String channel;//请求终端 Android IOS html
    private int flag;//请求关系码 1 与安卓密钥进行加密
    private String version;
    private String body;//被加密的文本

    /**
     * The fields have no initializers, so each check is true here and every new instance gets
     * fresh defaults; reusing an instance reuses its serial number and timestamp.
     */
    public BaseReq() {
        if (serialNumber == null) {
            serialNumber = UUID.randomUUID().toString();
        }
        if (requestTime == null) {
            requestTime = DateUtils.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        }
        if (requestHost == null) {
            requestHost = "127.0.0.1";
        }
        if (channel == null) {
            channel = "android";
        }
        if (flag == 0) {
            flag = 1;
        }
        if (version == null) {
            version = AppUtils.getAppVersionName();
        }
    }


    public void setBody(Object object) {
        String body_str = GsonUtils.GsonToString(object);
        // Encrypts with one fixed key shared by all requests.
        body = AESUtil.encrypt(body_str, "REPLACE_WITH_KEY");//通用密钥
    }

}
