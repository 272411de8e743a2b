/*
 * Request body for the push notification setting; both fields are write-only ints that stay 0
 * unless set.
 */
package com.ellezo.pratt.setting.model;

import java.io.Serializable;

public class JPushSettingDataReq implements Serializable {
    private int appType;//推送平台
    private int status;//推送状态开关

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
