/*
 * Maps the repayment-method codes 1 and 2 to display texts and provides a static lookup by code.
 */
package com.ellezo.pratt.enums;

/**
 * Description: 还款方式枚举类
 */
public enum EnumRepayType {
    TYPEONE(1, "按季支付收益"),
    TYPETWO(2, "到期支付本金收益");
    /**
     * The integer that getByType compares against its argument.
     */
    private final int mTypeCode;
    private final String mTitle;

    EnumRepayType(int type, String typeDes) {
        this.mTypeCode = type;
        this.mTitle = typeDes;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * 根据 code 找相应的文本
     */
    public static String getByType(int repayType) {
        // Any code other than 1 or 2 yields an empty string, never null.
        for (EnumRepayType status : EnumRepayType.values()) {
            if (status.mTypeCode == repayType) {
                return status.getTitle();
            }
        }
        return "";
    }
}
