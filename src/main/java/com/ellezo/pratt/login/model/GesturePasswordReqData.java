/*
 * Mutable request body for gesture-password operations: device ID, gesture password, two password
 * fields, an action code and a user type, each with a getter and setter.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * Description：手势密码实体类
 */
public class GesturePasswordReqData implements Serializable {
    private String deviceId;//登录设备号
    private String gesturePwd;//手势密码
    /**
     * password and loginPwd are separate fields, and setting one leaves the other unchanged.
     */
    private String password;//登录密码
    private int actionType;//操作类型 1:设置 2:修改  3:重置  4：登录
    private String loginPwd; //用户登录密码
    /**
     * userType starts at 1, so a request built without setUserType still carries 1, while
     * actionType starts at 0, which none of the listed codes use.
     */
    private int userType =1; //用户类型

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGesturePwd() {
        return gesturePwd;
    }

    public void setGesturePwd(String gesturePwd) {
        this.gesturePwd = gesturePwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

}
