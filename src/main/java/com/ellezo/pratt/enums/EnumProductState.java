/*
 * Maps the product state codes 1 to 6 to their display texts, with codes 4, 5 and 6 sharing the
 * same text; getProductStatusByCode performs the lookup.
 */
package com.ellezo.pratt.enums;

/**
* 产品状态(1-立即预约，2-即将预约，3-已约满，4/5/6-已售罄)
 */
public enum EnumProductState {
    SUBSCRIBING(1, "立即预约"),
    WAIT_SUB(2, "即将预约 "),
    STOP_SUB(3, "已约满"),
    SUB_END(4, "已售罄"),
    SUB_END1(5, "已售罄"),
    SUB_END2(6, "已售罄");
    private final int mStatus;
    private final String mTitle;

    EnumProductState(int status, String title) {
        this.mStatus = status;
        this.mTitle = title;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    /**根据 code 找相应的状态文本
     */
    public static String getProductStatusByCode(int code) {
        // Scans values() in declaration order. A code outside 1 to 6 returns an empty string
        // rather than null.
        for (EnumProductState status : EnumProductState.values()) {
            if (status.mStatus == code) {
                return status.getTitle();
            }
        }
        return "";
    }
}
