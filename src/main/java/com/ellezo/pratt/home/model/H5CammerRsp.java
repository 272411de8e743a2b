/*
 * A Serializable holder of one type string with only a getter; the string stays null unless
 * populated from outside the class.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * Description : H5 调用摄像头的数据
 */
public class H5CammerRsp implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
