/*
 * A Serializable, read-only holder of a numeric risk level and its name; when unset, the level
 * reads 0 and the name reads null.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * description： 存储用户风险数据
 */
public class H5RiskTypeRsp implements Serializable {

    //风险等级
    private int riskLevel;
    //风险等级名称
    private String riskLevelName;

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getRiskLevelName() {
        return riskLevelName;
    }

}
