package com.ellezo.pratt.integra.model;

import java.io.Serializable;

/**
 * IntegralRecycleViewAdapter 的一行：type 为 1 用左侧布局，其余用右侧布局；des 为显示文字。
 */
public class Item implements Serializable {

    public int type;
    public String des;
}
