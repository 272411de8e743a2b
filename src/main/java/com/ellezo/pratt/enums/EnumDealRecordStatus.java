/*
 * Maps integer codes from transaction records to display texts. One enum covers both record
 * statuses (1 to 5) and transaction types (10 to 90), and a static method looks up the text for a
 * code.
 */
package com.ellezo.pratt.enums;

/**
* 交易记录相关枚举
 */
public enum EnumDealRecordStatus {

    //流水状态
    DEAL_RECORD_SUCCESS(1, "成功"),
    DEAL_RECORD_FAIL(2, "冻结"),
    DEAL_RECORD_BLOCK(3, "失败"),
    INVALIDATION(4, "无效"),
    PROCESSING(5, "处理中"),

    //交易类型
    DEAL_TYPE_RECHARGE(10, "转入"),
    DEAL_TYPE_DEPOSIT(20, "转出"),
    DEAL_TYPE_BORROW(30, "资金回退"),
    DEAL_TYPE_SUSCRIBE(40, "认购"),
    DEAL_TYPE_RETUREND(50, "回款"),
    DEAL_TYPE_RETURN(60, "收款"),
    DEAL_TYPE_BALANCE(70, "转出"),
    DEAL_TYPE_RECHARGED(80, "转入"),
    DEAL_TYPE_REFUND(90, "还款");
    /**
     * Each constant has a different code, so the lookup finds at most one match.
     */
    private final int mStatus;
    private final String mTitle;

    EnumDealRecordStatus(int status, String title) {
        this.mStatus = status;
        this.mTitle = title;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    /**根据 code 找相应的文本
     */
    public static String getDealStatusByCode(int code) {
        // Linear scan over values(). For example, code 60 returns the DEAL_TYPE_RETURN text, while
        // an unknown code such as 0 falls through to the empty string. Titles repeat (codes 20 and
        // 70 share one), so a title cannot be mapped back to a single code.
        for (EnumDealRecordStatus status : EnumDealRecordStatus.values()) {
            if (status.mStatus == code) {
                return status.getTitle();
            }
        }
        return "";
    }
}
