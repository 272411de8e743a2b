/*
 * A plain holder with public pdfUrl and pdfName fields; unlike most models here, it does not
 * implement Serializable.
 */
package com.ellezo.pratt.home.model;

/**
 * Description : 查看协议数据
 */
public class H5PdfData {
    public String pdfUrl;
    public String pdfName;
}
