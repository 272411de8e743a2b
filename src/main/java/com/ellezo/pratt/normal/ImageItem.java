/*
 * Serializable holder for a single integer resource id, fixed when the object is built.
 */
package com.ellezo.pratt.normal;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public final int resId;

    public ImageItem(int resId) {
        this.resId = resId;
    }
}
