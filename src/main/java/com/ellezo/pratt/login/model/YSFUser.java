/*
 * One customer-service user info entry; there are no setters or getters, so all three fields come
 * from the constructor.
 */
package com.ellezo.pratt.login.model;

import java.io.Serializable;

/**
 * 七鱼客服用户信息的一项，Gson 序列化为 {"key":..,"label":..,"value":..}。
 */
public class YSFUser implements Serializable {

    private String key;
    private String label;
    private String value;

    public YSFUser(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
