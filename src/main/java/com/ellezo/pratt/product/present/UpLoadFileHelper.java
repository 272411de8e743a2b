/*
 * Declares an empty public class with no fields or methods.
 */
package com.ellezo.pratt.product.present;

public class UpLoadFileHelper {
}
