// Stand-in for the Qiyu customer-service SDK's ConsultSource, written for this project from its
// caller (MainActivity.consultService).
package com.qiyukf.unicorn.api;

/** Where a consultation was started from. */
public class ConsultSource {

    /** Address of the page the user came from. */
    public final String sourceUri;

    /** Title of the page the user came from. */
    public final String sourceTitle;

    /** Free-form custom information. */
    public final String custom;

    /** Product the consultation is about, if any. */
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
