/*
 * Maps bank-card type codes, kept as the strings "1" and "2", to display texts, with a static
 * lookup by code.
 */
package com.ellezo.pratt.enums;

/**
 * Description :枚举类 银行卡类型
 */
public enum EunmBankCardType {
    REPAYMENTED("1", "储蓄卡"),
    REPAYMENTING("2", "信用卡");

    private final String mType;
    private final String mTitle;

    EunmBankCardType(String status, String title) {
        this.mType = status;
        this.mTitle = title;
    }

    public String getStatus() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * 根据 code 找相应的文本
     */
    public static String getCardTypeByType(String code) {
        for (EunmBankCardType status : EunmBankCardType.values()) {
            // equals is called on the constant's own code, so a null argument simply fails to
            // match and the method returns an empty string. The match is exact, so "01" or " 1"
            // also miss.
            if (status.mType.equals(code)) {
                return status.getTitle();
            }
        }
        return "";
    }
}
