// Stand-in for the Qiyu customer-service SDK's YSFUserInfo, written for this project from its
// caller (MainActivity fills userId and data).
package com.qiyukf.unicorn.api;

/** The signed-in user as shown to the customer service. */
public class YSFUserInfo {

    /** The app's id of the user. */
    public String userId;

    /** Extra user details as a JSON array string. */
    public String data;
}
