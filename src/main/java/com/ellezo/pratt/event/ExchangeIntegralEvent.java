/*
 * A Serializable object that carries a single type string, set once in the constructor and read
 * through getType.
 */
package com.ellezo.pratt.event;

import java.io.Serializable;

/**
 * Description: 兑换积分事件
 */
public class ExchangeIntegralEvent implements Serializable {
    private String type;

    public ExchangeIntegralEvent(String type) {
        super();
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
