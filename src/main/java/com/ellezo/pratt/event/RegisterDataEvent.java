/*
 * A Serializable holder that exposes mobile and pwd as public fields, both null until assigned.
 */
package com.ellezo.pratt.event;

import java.io.Serializable;

/**
 * Description : 注册回传的数据
 */
public class RegisterDataEvent implements Serializable {

    public String mobile;
    public String pwd;

}
