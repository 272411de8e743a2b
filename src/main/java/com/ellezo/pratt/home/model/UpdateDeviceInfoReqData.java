/*
 * Request body carrying device and app details for upload, with every field a string filled
 * through its own setter and no getters.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * 上传设备信息 - 请求体。imei 字段传极光注册ID。
 */
public class UpdateDeviceInfoReqData implements Serializable {

    /**
     * Fields whose setters are never called stay null.
     */
    private String mobile;
    private String appType;
    private String system;
    private String appVersion;
    private String deviceName;
    private String imei;
    private String systemVersion;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
