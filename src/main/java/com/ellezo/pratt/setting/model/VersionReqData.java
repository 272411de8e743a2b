/*
 * Request body for a version check, carrying app category, app type and mobile platform as ints;
 * only setters exist and any unset field stays 0.
 */
package com.ellezo.pratt.setting.model;

import java.io.Serializable;

public class VersionReqData implements Serializable{

    private int appCategroy;
    private int appType;
    private int mobileType;

    public void setMobileType(int mobileType) {
        this.mobileType = mobileType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppCategroy(int appCategroy) {
        this.appCategroy = appCategroy;
    }
}
