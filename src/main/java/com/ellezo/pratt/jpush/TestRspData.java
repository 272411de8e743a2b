/*
 * Serializable pair of public string fields with no behaviour.
 */
package com.ellezo.pratt.jpush;

import java.io.Serializable;

public class TestRspData implements Serializable {
    public String test1;
    public String test2;
}
