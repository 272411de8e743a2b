/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.ellezo.pratt.product.present;

public class ImageSelectPresenter {
}
