/*
 * An empty Serializable object with no fields, so its type alone carries the meaning.
 */
package com.ellezo.pratt.event;

import java.io.Serializable;

/**
 * Description: 每日签到分享事件
 */
public class DaySignShareEvent implements Serializable {
    public DaySignShareEvent() {
        super();
    }
}
