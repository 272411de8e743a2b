/*
 * Serializable holder of one mutable text string, passed in as non-null at construction.
 */
package com.ellezo.pratt.normal;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TextItem implements Serializable {

    public String text;

    public TextItem(@NonNull String text) {
        this.text = text;
    }
}
