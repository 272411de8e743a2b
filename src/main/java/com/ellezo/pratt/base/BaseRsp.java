package com.ellezo.pratt.base;

/**
 * Common part of every server reply: the result code ("1000" = success) and its message.
 * Subclasses add their own data field.
 */
public class BaseRsp {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
