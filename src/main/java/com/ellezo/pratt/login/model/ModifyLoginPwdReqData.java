/*
 * Request body for changing the login password, carrying the old and new passwords exactly as the
 * caller sets them.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 修改登录密码 - 请求体
 */
public class ModifyLoginPwdReqData implements Serializable {

    private String newPwd;
    private String oldPwd;

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
