package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

public class SupportBankReqData implements Serializable {
    //应用端  1=交易 2=信用 3=保理  4=金管
    private int appType;
    //状态 0不可绑定银行卡 1可绑定银行卡 -1：显示所有银行卡
    private int status;

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Takes 0, 1 or -1 as in the field note; no range check is done here.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
