// Stand-in for the Qiyu customer-service SDK's ProductDetail, written for this project from its
// caller (MainActivity.consultService passes one through ConsultSource.productDetail).
package com.qiyukf.unicorn.api;

/** A product the user asks about; the app only passes it on. */
public class ProductDetail {
}
