/*
 * An empty Serializable object with no fields, so its type alone carries the meaning.
 */
package com.ellezo.pratt.event;

import java.io.Serializable;

/**
 * Description: 认购事件
 */
public class SubscribeMoneyEvent implements Serializable {
    public SubscribeMoneyEvent() {
    }
}
